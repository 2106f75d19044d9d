package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Opens the software details page for a tapped row of page.items.
 */
final class SoftChildItemClickListener implements AdapterView.OnItemClickListener {
	final SoftChildPage page;

	SoftChildItemClickListener(SoftChildPage softChildPage) {
		super();
		page = softChildPage;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// Taps past the end of page.items, such as a footer row, are ignored.
		if(position < page.items.size()) {
			MessageRecord record = (MessageRecord) page.items.get(position);
			AppConfig.appId = record.id;
			AppConfig.appName = record.name;
			// record.size must hold a decimal long. The raw string is also kept in appRawSize.
			AppConfig.appSize = SizeFormatter.formatSize(Long.parseLong(record.size));
			AppConfig.appFormattedIcon = SizeFormatter.formatUrl(record.iconUrl);
			AppConfig.appVersion = record.version;
			AppConfig.appSummary = record.summary;
			AppConfig.appPackageName = record.packageName;
			AppConfig.appDownloads = record.downloads;
			AppConfig.appAuthor = record.author;
			AppConfig.appScore = record.score;
			AppConfig.appIconUrl = record.iconUrl;
			AppConfig.appRawSize = record.size;
			AppConfig.appType = record.type;
			// The Intent carries no extras, so the record travels only in the static AppConfig
			// fields set above.
			Intent intent = new Intent(page, SoftDetailsPage.class);
			page.startActivity(intent);
		}
	}
}
