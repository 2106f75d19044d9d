/*
 * Dismisses the dialog it is attached to on RechargePage and does nothing else.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class RechargePageCancelDismiss implements DialogInterface.OnClickListener {
    final RechargePage owner;

    RechargePageCancelDismiss(RechargePage rechargePage) {
        owner = rechargePage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner field is never read.
        dialog.dismiss();
    }
}
