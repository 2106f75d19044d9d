/*
 * Opens AddRemindPage for a new entry. The shared editing car, editing phone and isEditing flag in
 * AppConfig are cleared first, so no earlier edit carries over.
 */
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
		AppConfig.editingCar = null;
		AppConfig.editingPhone = null;
		AppConfig.isEditing = false;
		Intent intent = new Intent(info, AddRemindPage.class);
		info.startActivity(intent);
	}

}
