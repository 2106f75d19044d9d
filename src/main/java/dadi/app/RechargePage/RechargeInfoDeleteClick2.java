/*
 * Asks for confirmation before a row of RechargeInfo's trafficList is deleted.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.aouu.model.RechargeRecord;
import dadi.aouu.uiitem.DialogHelper;

final class RechargeInfoDeleteClick2 implements View.OnClickListener {
    final RechargeInfo owner;

    RechargeInfoDeleteClick2(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void onClick(View view)
    {
        // The view's tag must hold the row position as an Integer. It is stored in the static
        // field so that the dialog's confirm handler can read the same row after this click
        // returns.
        RechargeInfo.selectedIndex = (int) view.getTag();
        String message = "确认删除，" + ((RechargeRecord) owner.trafficList.get(RechargeInfo.selectedIndex)).vehicleNo + " ?";
        DialogHelper.showChoiceDialog(owner, message, owner.negativeClick, owner.dismissClick, "确定", "返回");
    }
}
