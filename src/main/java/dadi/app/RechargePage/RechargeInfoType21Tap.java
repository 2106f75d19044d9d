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
		// The view tag must hold the Integer row index. Account, balance and productName pass through
		// AppConfig to Rechargetype21page.
		int index = (Integer) v.getTag();
		AppConfig.albumIndex = Integer.valueOf(RechargeInfo.telecomIndex);
		AppConfig.savedPhone = ((ChargeItem) info.telecomList.get(index)).account;
		AppConfig.savedAmount = ((ChargeItem) info.telecomList.get(index)).balance;
		AppConfig.savedProvider = ((ChargeItem) info.telecomList.get(index)).productName;
		Intent intent = new Intent(info, Rechargetype21page.class);
		info.startActivity(intent);
	}
}
