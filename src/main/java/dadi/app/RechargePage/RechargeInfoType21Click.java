package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.model.ChargeItem;
import dadi.aouu.util.AppConfig;

final class RechargeInfoType21Click implements View.OnClickListener {
	final RechargeInfo info;

	RechargeInfoType21Click(RechargeInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {

		// The view tag must hold the Integer row index. That item's account, balance and productName go
		// through AppConfig to Rechargetype21page.
		int position = (Integer) v.getTag();
		AppConfig.albumIndex = Integer.valueOf(RechargeInfo.telecomIndex);
		AppConfig.savedPhone = ((ChargeItem) info.telecomList.get(position)).account;
		AppConfig.savedAmount = ((ChargeItem) info.telecomList.get(position)).balance;
		AppConfig.savedProvider = ((ChargeItem) info.telecomList.get(position)).productName;
		Intent intent = new Intent(info, Rechargetype21page.class);
		info.startActivity(intent);

	}
}
