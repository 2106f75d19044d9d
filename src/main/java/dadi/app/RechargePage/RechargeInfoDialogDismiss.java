/*
 * Dismisses the dialog it is attached to and does nothing else.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class RechargeInfoDialogDismiss implements DialogInterface.OnClickListener {
    final RechargeInfo owner;

    RechargeInfoDialogDismiss(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner is never read, so the handler works for any dialog.
        dialog.dismiss();
    }
}
