/*
 * Negative-button handler for the error-report dialog that ReportErrorClickListener builds;
 * pressing it dismisses the dialog and submits nothing.
 */
package dadi.aouu.softdesc;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final ReportErrorClickListener listener;

    DismissDialogListener2(ReportErrorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
