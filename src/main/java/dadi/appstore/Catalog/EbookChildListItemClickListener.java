package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Row taps for the thirdItems list open the ebook details page.
 */
final class EbookChildListItemClickListener implements AdapterView.OnItemClickListener {
	final EbookChildPage page;

	EbookChildListItemClickListener(EbookChildPage ebookChildPage) {
		super();
		this.page = ebookChildPage;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// No header offset here. Positions past thirdItems are ignored.
		if(position < this.page.thirdItems.size()) {
			MessageRecord record = (MessageRecord) this.page.thirdItems.get(position);
			AppConfig.appId = record.id;
			AppConfig.appName = record.name;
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
			AppConfig.appType = record.type;
			// The record reaches the details page only through the AppConfig fields, because the
			// Intent carries no extras.
			Intent intent = new Intent(this.page, ebookDetailsPage.class);
			this.page.startActivity(intent);
		}
	}
}
