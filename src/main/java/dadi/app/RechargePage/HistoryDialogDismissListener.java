/*
 * Dialog button listener for HistoryPage that only dismisses the dialog. The history list and the
 * stored preferences stay unchanged.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class HistoryDialogDismissListener implements DialogInterface.OnClickListener {
    final HistoryPage historyPage;

    HistoryDialogDismissListener(HistoryPage historyPage) {
        this.historyPage = historyPage;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
