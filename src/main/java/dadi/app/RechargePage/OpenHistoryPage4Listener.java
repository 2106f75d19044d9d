package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class OpenHistoryPage4Listener implements View.OnClickListener {
	final Rechargetype4page page;

	OpenHistoryPage4Listener(Rechargetype4page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {

		// pageType 4 and productCode tell HistoryPage to list the fine payment records.
		AppConfig.pageType = 4; // 是违章缴费
		AppConfig.historyId = page.productCode;
		Intent intent = new Intent(page, HistoryPage.class);
		page.startActivity(intent);

	}
}
