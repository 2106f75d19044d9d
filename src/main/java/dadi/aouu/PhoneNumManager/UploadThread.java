package dadi.aouu.PhoneNumManager;

/**
 * Runs startRestore(true) off the UI thread. It is used for list position 0.
 */
final class UploadThread extends Thread {
   UploadThread(SyncChoiceListener syncChoiceListener) {
      this.listener = syncChoiceListener;
   }

   final SyncChoiceListener listener;

   @Override
   public final void run() {
      super.run();
      this.listener.page.syncHelper.startRestore(true);
   }
}
