/*
 * Opens the detail screen for a tapped recommend row. The record's fields are copied into
 * AppConfig's static product fields, which replace intent extras, and then ebookDetailsPage starts
 * for type "4" or SoftDetailsPage for any other type.
 */
package dadi.aouu.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

final class RecommendPageItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendPage page;
	
	RecommendPageItemClickListener(RecommendPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Taps at or beyond items.size() are ignored.
		if (position < page.items.size()) {
			MessageRecord record = (MessageRecord) page.items
					.get(position);
			AppConfig.productId = record.sender;
			AppConfig.productName = record.receiver;
			// record.subject must parse as a long; a non-numeric size throws NumberFormatException
			// and no screen opens.
			String temSize = SizeFormatter.format(Long
					.parseLong(record.subject));
			AppConfig.productSize = temSize;
			AppConfig.productIcon = SizeFormatter
					.loadBitmap(record.time);
			AppConfig.downloadCount = record.messageType;
			AppConfig.productStatus = record.status;
			AppConfig.productVersion = record.extra5;
			AppConfig.productRating = record.extra3;
			AppConfig.productTime = record.extra2;
			AppConfig.productDesc = record.extra4;
			AppConfig.productIconSource = record.time;
			AppConfig.productSizeRaw = record.subject;
			AppConfig.productType = record.extra6;
			
			// extra6 decides the screen; a null extra6 would throw NullPointerException here.
			if(AppConfig.productType.equals("4"))
			{
				Intent intent = new Intent(page, ebookDetailsPage.class);
				page.startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(page, SoftDetailsPage.class);
				page.startActivity(intent);
			}
		}
	}
}
