package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Row taps for the secondItems list open the ebook details page.
 */
final class EbookChildNewItemClickListener implements AdapterView.OnItemClickListener {
	final EbookChildPage page;

	EbookChildNewItemClickListener(EbookChildPage ebookChildPage) {
		super();
		this.page = ebookChildPage;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// Positions past secondItems, such as footer rows, are ignored.
		if(position < this.page.secondItems.size()) {
			MessageRecord record = (MessageRecord) this.page.secondItems.get(position);
			AppConfig.appId = record.id;
			AppConfig.appName = record.name;
			AppConfig.appType = record.type;
			// record.size must parse as a long.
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
			// The Intent has no extras, so the AppConfig fields above are the only handoff.
			Intent intent = new Intent(this.page, ebookDetailsPage.class);
			this.page.startActivity(intent);
		}
	}
}
