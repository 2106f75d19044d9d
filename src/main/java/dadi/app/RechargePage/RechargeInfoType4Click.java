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

		// The tag row picks the traffic record. Its engine, plate, VIN and colour go to
		// Rechargetype4page through AppConfig.
		int position = (Integer) v.getTag();
		AppConfig.albumIndex = Integer.valueOf(RechargeInfo.trafficIndex);
		AppConfig.engineNumber = ((RechargeRecord) info.trafficList.get(position)).engineNo;
		// The plate drops its first character (the province), so "粤A138" gives "A138"; an empty
		// plate throws.
		AppConfig.plateNumber = ((RechargeRecord) info.trafficList.get(position)).vehicleNo
				.substring(1);
		AppConfig.vinCode = ((RechargeRecord) info.trafficList.get(position)).rackNo;
		AppConfig.plateColor = ((RechargeRecord) info.trafficList.get(position)).vehicleColor;
		Intent intent = new Intent(info, Rechargetype4page.class);
		info.startActivity(intent);

	}
}
