/*
 * Dismisses the dialog when the cancel button of RecordItemClickListener's confirmation dialog is
 * pressed, and changes no page state.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final RecordItemClickListener listener;

    CancelDialogListener(final RecordItemClickListener listener) {
        super();
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
