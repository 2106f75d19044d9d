/*
 * Opens the details page for a tapped tab 3 row. The record at that position in thirdItems is
 * copied into static AppConfig fields, then SoftDetailsPage is started from the owning page.
 */
package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

final class SoftChildItemClickListenerTab3 implements AdapterView.OnItemClickListener {
	SoftChildItemClickListenerTab3(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Clicks at or past the end of thirdItems are ignored.
		if (i < page.thirdItems.size()) {
			MessageRecord messagerecord = (MessageRecord) page.thirdItems
					.get(i);
			AppConfig.productId = messagerecord.sender;
			AppConfig.productName = messagerecord.receiver;
			// subject must parse as a long, or NumberFormatException ends the handler before the
			// details page opens.
			AppConfig.productSize = SizeFormatter.format(Long
					.parseLong(messagerecord.subject));
			// The icon is loaded from the time value, the same value the icon loaders use as their
			// download source.
			AppConfig.productIcon = SizeFormatter.loadBitmap(messagerecord.time);
			AppConfig.downloadCount = messagerecord.messageType;
			AppConfig.productStatus = messagerecord.status;
			AppConfig.productVersion = messagerecord.extra5;
			AppConfig.productRating = messagerecord.extra3;
			AppConfig.productTime = messagerecord.extra2;
			AppConfig.productDesc = messagerecord.extra4;
			AppConfig.productIconSource = messagerecord.time;
			AppConfig.productSizeRaw = messagerecord.subject;
			AppConfig.productType = messagerecord.extra6;
			Intent intent = new Intent();
			intent.setClass(page, SoftDetailsPage.class);
			page.startActivity(intent);
		}
	}

	final SoftChildPage page;
}
