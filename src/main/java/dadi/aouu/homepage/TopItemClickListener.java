/*
 * Handles a tap on a row of the top list by copying that row's MessageRecord into the static
 * AppConfig product fields and then opening a details activity. The details pages read those
 * statics, so every field is assigned before startActivity is called. Rows of type "4" open
 * ebookDetailsPage and every other type opens SoftDetailsPage.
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

final class TopItemClickListener implements AdapterView.OnItemClickListener {
	final TopPage page;

	TopItemClickListener(TopPage paramTopPage) {
		page = paramTopPage;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Positions at or past the end of items, such as an extra footer row, fall through and do
		// nothing.
		if (paramInt < page.items.size()) {
			MessageRecord localMessageRecord1 = (MessageRecord) page.items
					.get(paramInt);
			AppConfig.productId = localMessageRecord1.sender;
			AppConfig.productName = localMessageRecord1.receiver;
			// subject holds the size as a decimal string, which is parsed to a long for display; a
			// non-numeric value makes Long.parseLong throw.
			AppConfig.productSize = SizeFormatter.format(Long
					.parseLong(localMessageRecord1.subject));
			// The time field is reused as the icon source, both here and in productIconSource
			// below.
			AppConfig.productIcon = SizeFormatter.loadBitmap(localMessageRecord1.time);
			AppConfig.downloadCount = localMessageRecord1.messageType;
			AppConfig.productStatus = localMessageRecord1.status;
			AppConfig.productVersion = localMessageRecord1.extra5;
			AppConfig.productRating = localMessageRecord1.extra3;
			AppConfig.productTime = localMessageRecord1.extra2;
			AppConfig.productDesc = localMessageRecord1.extra4;
			AppConfig.productSizeRaw = localMessageRecord1.subject;
			AppConfig.productIconSource = localMessageRecord1.time;
			AppConfig.productType = localMessageRecord1.extra6;
			// 类型为 "4" 时打开电子书详情页
			if (AppConfig.productType.equals("4")) {
				Intent localIntent2 = new Intent(page,
						ebookDetailsPage.class);
				page.startActivity(localIntent2);
				return;
			}
			// Any type other than "4" reaches the software details page.
			Intent localIntent1 = new Intent(page, SoftDetailsPage.class);
			page.startActivity(localIntent1);
		}
	}
}
