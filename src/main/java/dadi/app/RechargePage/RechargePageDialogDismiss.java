/*
 * Dismisses the dialog it is attached to on RechargePage and does nothing else.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class RechargePageDialogDismiss implements DialogInterface.OnClickListener {
    final RechargePage owner;

    RechargePageDialogDismiss(RechargePage rechargePage) {
        owner = rechargePage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner field is never read.
        dialog.dismiss();
    }
}
