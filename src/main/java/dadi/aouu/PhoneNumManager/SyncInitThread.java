package dadi.aouu.PhoneNumManager;

/**
 * Runs startMapping (two-way sync) off the UI thread once the user confirms.
 */
final class SyncInitThread extends Thread {
   SyncInitThread(SyncConfirmListener syncConfirmListener) {
      this.listener = syncConfirmListener;
   }

   final SyncConfirmListener listener;

   @Override
   public final void run() {
      super.run();
      this.listener.page.syncHelper.startMapping();
   }
}
