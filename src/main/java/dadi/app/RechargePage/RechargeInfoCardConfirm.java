/*
 * Handles the confirm button of a delete dialog on RechargeInfo by queuing a delete-reminder
 * request for the chosen entry.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.model.ChargeItem;
import dadi.aouu.util.AppConfig;

final class RechargeInfoCardConfirm implements DialogInterface.OnClickListener {
    final RechargeInfo owner;

    RechargeInfoCardConfirm(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The row is taken from telecomList at the static selectedIndex, so that index must be set
        // before this dialog is shown.
        String itemId = ((ChargeItem) owner.telecomList.get(RechargeInfo.selectedIndex)).id;
        String request = XmlBuilder.buildDeleteReminder(itemId);
        // The reply goes to the page's listener, tagged with request id pageIndex + 2.
        DownloadManager.instance.addTask(AppConfig.sessionUrl, request, owner.listener, owner.pageIndex + 2);
    }
}
