package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Opens the software details page for a tapped row of page.firstItems.
 */
final class SoftChildItemClickListener implements AdapterView.OnItemClickListener {
	final SoftChildPage page;

	SoftChildItemClickListener(SoftChildPage softChildPage) {
		super();
		page = softChildPage;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// Taps past the end of page.firstItems, such as a footer row, are ignored.
		if(position < page.firstItems.size()) {
			MessageRecord record = (MessageRecord) page.firstItems.get(position);
			AppConfig.productId = record.sender;
			AppConfig.productName = record.receiver;
			// record.size must hold a decimal long. The raw string is also kept in productSizeRaw.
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
			AppConfig.productType = record.extra6;
			// The Intent carries no extras, so the record travels only in the static AppConfig
			// fields set above.
			Intent intent = new Intent(page, SoftDetailsPage.class);
			page.startActivity(intent);
		}
	}
}
