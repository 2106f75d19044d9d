/*
 * Handles the edit/delete choice for a vehicle record in trafficList picked earlier by long press.
 * It first dismisses the list dialog stored in info.dialog and then uses the static selectedIndex.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.RechargeRecord;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class RechargeInfoMenuItemClick implements AdapterView.OnItemClickListener {
	final RechargeInfo info;

	RechargeInfoMenuItemClick(RechargeInfo info) {
		this.info = info;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		info.dialog.dismiss();
		// Row 0 sends the record to AddRemindPage through AppConfig.editingCar with isEditing
		// true. Other rows ask to confirm deletion, naming the vehicleNo and using negativeClick
		// to confirm.
		if (pos == 0) {
			// editingPhone is cleared so only the RechargeRecord reaches AddRemindPage.
			AppConfig.editingPhone = null;
			AppConfig.editingCar = (RechargeRecord) info.trafficList
					.get(RechargeInfo.selectedIndex);
			AppConfig.isEditing = true;
			Intent intent = new Intent(info, AddRemindPage.class);
			info.startActivity(intent);
		} else {
			AppConfig.isEditing = false;
			DialogHelper
					.showChoiceDialog(
							info,
							"确认删除，"
									+ ((RechargeRecord) info.trafficList
											.get(RechargeInfo.selectedIndex)).vehicleNo
									+ " ?", info.negativeClick,
							info.dismissClick, "确定", "返回");

		}

	}
}
