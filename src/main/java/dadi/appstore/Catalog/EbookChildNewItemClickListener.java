/*
 * Does the same mapping for the arrayList2 list. Each field of the tapped MessageRecord is written
 * to a static AppConfig field, then ebookDetailsPage is started with an Intent that has no extras,
 * so every value travels through AppConfig.
 */
package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Row taps for the arrayList2 list open the ebook details page.
 */
final class EbookChildNewItemClickListener implements AdapterView.OnItemClickListener {
	final EbookChildPage page;

	EbookChildNewItemClickListener(EbookChildPage ebookChildPage) {
		super();
		this.page = ebookChildPage;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// Positions past arrayList2, such as footer rows, are ignored.
		if(position < this.page.arrayList2.size()) {
			MessageRecord record = (MessageRecord) this.page.arrayList2.get(position);
			AppConfig.productId = record.sender;
			AppConfig.productName = record.receiver;
			AppConfig.productType = record.extra6;
			// A subject such as "2048" is parsed to a long before formatting. A non-numeric
			// subject makes parseLong throw, and the page is never opened.
			AppConfig.productSize = SizeFormatter.format(Long.parseLong(record.subject));
			AppConfig.productIcon = SizeFormatter.loadBitmap(record.time);
			AppConfig.productVersion = record.extra5;
			AppConfig.productDesc = record.extra4;
			AppConfig.productStatus = record.status;
			AppConfig.downloadCount = record.messageType;
			AppConfig.productTime = record.extra2;
			AppConfig.productRating = record.extra3;
			AppConfig.productIconSource = record.time;
			AppConfig.productSizeRaw = record.subject;
			// The page itself is the Intent's context, and startActivity is called on it.
			Intent intent = new Intent(this.page, ebookDetailsPage.class);
			this.page.startActivity(intent);
		}
	}
}
