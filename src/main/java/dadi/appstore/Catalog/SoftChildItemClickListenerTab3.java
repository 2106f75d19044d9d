package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Opens the details page for a tapped row of tab 3.
 */
final class SoftChildItemClickListenerTab3 implements AdapterView.OnItemClickListener {
	SoftChildItemClickListenerTab3(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Positions at or past thirdItems.size(), such as a footer row, do nothing.
		if (i < page.thirdItems.size()) {
			MessageRecord messagerecord = (MessageRecord) page.thirdItems
					.get(i);
			AppConfig.selectedSender = messagerecord.sender;
			AppConfig.selectedReceiver = messagerecord.receiver;
			// A subject that is not a decimal long throws NumberFormatException here.
			AppConfig.selectedSize = SizeFormatter.format(Long
					.parseLong(messagerecord.subject));
			AppConfig.selectedTime = SizeFormatter.format(messagerecord.date);
			AppConfig.selectedType = messagerecord.messageType;
			AppConfig.selectedStatus = messagerecord.status;
			AppConfig.selectedExtra5 = messagerecord.extra5;
			AppConfig.selectedExtra3 = messagerecord.extra3;
			AppConfig.selectedExtra2 = messagerecord.extra2;
			AppConfig.selectedExtra4 = messagerecord.extra4;
			AppConfig.selectedRawTime = messagerecord.date;
			AppConfig.selectedRawSubject = messagerecord.subject;
			AppConfig.selectedExtra6 = messagerecord.extra6;
			Intent intent = new Intent();
			intent.setClass(page, SoftDetailsPage.class);
			page.startActivity(intent);
		}
	}

	final SoftChildPage page;
}
