package dadi.aouu.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

final class NewestPageItemClickListener implements AdapterView.OnItemClickListener {
	final NewestPage page;

	NewestPageItemClickListener(NewestPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions at or beyond items.size(), such as footer rows, are ignored.
		if (position < page.items.size()) {
			MessageRecord record = (MessageRecord) page.items.get(position);
			// The intents carry no extras. Record fields are handed over through AppConfig static
			// fields, using the same field mapping as the list parser.
			AppConfig.appId = record.sender;
			AppConfig.appName = record.receiver;
			String temSize = null;
			// subject must be a decimal integer, otherwise Long.parseLong throws.
			temSize = SizeFormatter.formatSize(Long.parseLong(record.subject));
			AppConfig.appSize = temSize;
			temSize = SizeFormatter.convertUrl(record.time);
			AppConfig.logoName = temSize;
			AppConfig.downloadCount = record.messageType;
			AppConfig.downloadUrl = record.status;
			AppConfig.appVersion = record.extra5;
			AppConfig.appScore = record.extra3;
			AppConfig.appTime = record.extra2;
			AppConfig.appDesc = record.extra4;
			AppConfig.logoUrl = record.time;
			AppConfig.rawSize = record.subject;
			AppConfig.appType = record.extra6;

			// Type "4" opens the ebook page; any other type opens software details.
			if (AppConfig.appType.equals("4")) {
				Intent intent = new Intent(page, ebookDetailsPage.class);
				page.startActivity(intent);
			} else {
				Intent intent = new Intent(page, SoftDetailsPage.class);
				page.startActivity(intent);
			}
		}
	}
}
