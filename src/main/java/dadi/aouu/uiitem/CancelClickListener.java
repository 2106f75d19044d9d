/*
 * Button handler that cancels its dialog, which also fires any cancel listener the dialog has.
 */
package dadi.aouu.uiitem;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
