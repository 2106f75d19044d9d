/*
 * Cancel button for the sync progress dialog: it dismisses the dialog only and does nothing to
 * stop the SyncInitThread that was already started.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

final class SyncCancelDismissListener implements DialogInterface.OnClickListener {
   SyncCancelDismissListener(SyncConfirmListener syncConfirmListener) {
      this.listener = syncConfirmListener;
   }

   final SyncConfirmListener listener;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
