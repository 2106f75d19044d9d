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

		// The view tag must hold the Integer row index. That item's number, amount and itemId go
		// through AppConfig to Rechargetype21page.
		int position = (Integer) v.getTag();
		AppConfig.selectedRechargeIndex = Integer.valueOf(RechargeInfo.telecomIndex);
		AppConfig.type21Number = ((ChargeItem) info.telecomList.get(position)).number;
		AppConfig.type21Amount = ((ChargeItem) info.telecomList.get(position)).amount;
		AppConfig.type21ItemId = ((ChargeItem) info.telecomList.get(position)).itemId;
		Intent intent = new Intent(info, Rechargetype21page.class);
		info.startActivity(intent);

	}
}
