package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class RechargeInfoAddClick implements View.OnClickListener {
	final RechargeInfo info;

	RechargeInfoAddClick(RechargeInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {
		// All edit fields are cleared so AddRemindPage opens as a new entry, not an edit.
		AppConfig.editRecord = null;
		AppConfig.editChargeItem = null;
		AppConfig.editMode = false;
		Intent intent = new Intent(info, AddRemindPage.class);
		info.startActivity(intent);
	}

}
