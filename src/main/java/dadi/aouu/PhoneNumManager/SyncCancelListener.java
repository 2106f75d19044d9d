package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

/**
 * Cancel handler for the transfer progress dialog that SyncChoiceListener opens.
 */
final class SyncCancelListener implements DialogInterface.OnClickListener {
   SyncCancelListener(SyncChoiceListener syncChoiceListener) {
      this.listener = syncChoiceListener;
   }

   final SyncChoiceListener listener;

   // The dialog button closes the dialog on its own; the running thread is left going.
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
