/*
 * Handles the confirm button of a delete dialog by queuing a delete-reminder request for the
 * selected trafficList row.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.model.RechargeRecord;
import dadi.aouu.util.AppConfig;

final class RechargeInfoListConfirm implements DialogInterface.OnClickListener {
    final RechargeInfo owner;

    RechargeInfoListConfirm(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // selectedIndex is the static index stored by the delete click, so it still points at the
        // row named in the dialog.
        String recordId = ((RechargeRecord) owner.trafficList.get(RechargeInfo.selectedIndex)).id;
        String request = XmlBuilder.buildDeleteReminder(recordId);
        // This uses the same listener and request id (pageIndex + 2) as the telecomList delete.
        DownloadManager.instance.addTask(AppConfig.sessionUrl, request, owner.listener, owner.pageIndex + 2);
    }
}
