/*
 * A long press stores the view's Integer tag as selectedIndex and shows an edit/delete list
 * handled by trafficItemClick. Returning true consumes the press.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.aouu.uiitem.DialogHelper;

final class RechargeInfoEntryLongClick implements View.OnLongClickListener {
	final RechargeInfo info;

	RechargeInfoEntryLongClick(RechargeInfo info) {
		this.info = info;
	}

	public final boolean onLongClick(View v) {
		RechargeInfo.selectedIndex = (Integer) v.getTag();

		String[] data = { "编辑", "删除" };
		info.dialog = DialogHelper.showListDialog(info, "选项", data,
				info.trafficItemClick);
		return true;
	}
}
