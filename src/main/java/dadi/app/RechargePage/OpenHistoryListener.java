package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class OpenHistoryListener implements View.OnClickListener {
	final Rechargetype3page page;

	OpenHistoryListener(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {

		// pageType 3 and productCode tell HistoryPage which recharge type's records to list.
		AppConfig.pageType = 3; // 是哪一个充值中点到历史记录页面
		AppConfig.historyId = page.productCode;
		Intent intent = new Intent(page, HistoryPage.class);
		page.startActivity(intent);

	}
}
