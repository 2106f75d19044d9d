package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.model.RechargeRecord;
import dadi.aouu.util.AppConfig;

final class RechargeInfoType4Click implements View.OnClickListener {
	final RechargeInfo info;

	RechargeInfoType4Click(RechargeInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {

		// The tag row picks the traffic record. Its account, number, amount and name go to
		// Rechargetype4page through AppConfig.
		int position = (Integer) v.getTag();
		AppConfig.selectedRechargeIndex = Integer.valueOf(RechargeInfo.trafficIndex);
		AppConfig.type4Account = ((RechargeRecord) info.trafficList.get(position)).account;
		// The first character of the stored number is dropped, so "a138" gives "138"; an empty
		// number throws.
		AppConfig.type4Number = ((RechargeRecord) info.trafficList.get(position)).number
				.substring(1);
		AppConfig.type4Amount = ((RechargeRecord) info.trafficList.get(position)).amount;
		AppConfig.type4Name = ((RechargeRecord) info.trafficList.get(position)).name;
		Intent intent = new Intent(info, Rechargetype4page.class);
		info.startActivity(intent);

	}
}
