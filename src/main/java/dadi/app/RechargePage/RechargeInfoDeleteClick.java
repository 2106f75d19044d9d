/*
 * Asks the user to confirm deleting a phone entry. The clicked view's Integer tag becomes the
 * static selectedIndex. The dialog names that telecomList item's account and uses positiveClick to
 * confirm.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.aouu.model.ChargeItem;
import dadi.aouu.uiitem.DialogHelper;

final class RechargeInfoDeleteClick implements View.OnClickListener {
	final RechargeInfo info;

	RechargeInfoDeleteClick(RechargeInfo info) {
		this.info = info;
	}

	public final void onClick(View v) {
		RechargeInfo.selectedIndex = (Integer) v.getTag();
		DialogHelper.showChoiceDialog(info,
				"确认删除，" + ((ChargeItem) info.telecomList.get(RechargeInfo.selectedIndex)).account + " ?",
				info.positiveClick, info.dismissClick, "确定", "返回");
	}
}
