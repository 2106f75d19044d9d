package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.model.ChargeItem;
import dadi.aouu.util.AppConfig;

final class RechargeInfoType21Tap implements View.OnClickListener {
	final RechargeInfo info;

	RechargeInfoType21Tap(RechargeInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {
		// The view tag must hold the Integer row index. Number, amount and itemId pass through
		// AppConfig to Rechargetype21page.
		int index = (Integer) v.getTag();
		AppConfig.selectedRechargeIndex = Integer.valueOf(RechargeInfo.telecomIndex);
		AppConfig.type21Number = ((ChargeItem) info.telecomList.get(index)).number;
		AppConfig.type21Amount = ((ChargeItem) info.telecomList.get(index)).amount;
		AppConfig.type21ItemId = ((ChargeItem) info.telecomList.get(index)).itemId;
		Intent intent = new Intent(info, Rechargetype21page.class);
		info.startActivity(intent);
	}
}
