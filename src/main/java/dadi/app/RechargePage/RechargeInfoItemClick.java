/*
 * Handles the edit/delete choice for a phone entry picked earlier by long press. It uses the
 * static selectedIndex set then, and first dismisses the list dialog stored in info.dialog.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.ChargeItem;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class RechargeInfoItemClick implements AdapterView.OnItemClickListener {
	final RechargeInfo info;

	RechargeInfoItemClick(RechargeInfo info) {
		this.info = info;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		info.dialog.dismiss();
		// Row 0 edits: the telecomList item goes to AddRemindPage through AppConfig.editingPhone
		// with isEditing true. Any other row asks to confirm deletion, naming the account and
		// using positiveClick to confirm.
		if (pos == 0) {
			// editingCar is cleared so only the ChargeItem reaches the edit page.
			AppConfig.editingCar = null;
			AppConfig.editingPhone = (ChargeItem) info.telecomList.get(RechargeInfo.selectedIndex);
			AppConfig.isEditing = true;
			Intent intent = new Intent(info, AddRemindPage.class);
			info.startActivity(intent);
		} else {
			AppConfig.isEditing = false;
			DialogHelper.showChoiceDialog(info,
					"确认删除，" + ((ChargeItem) info.telecomList.get(RechargeInfo.selectedIndex)).account + " ?",
					info.positiveClick, info.dismissClick, "确定", "返回");

		}
	}
}
