package dadi.aouu.PhoneNumManager;

/**
 * Runs startRestore(false) off the UI thread. It is used for any position other than 0.
 */
final class DownloadThread extends Thread {
   DownloadThread(SyncChoiceListener syncChoiceListener) {
      this.listener = syncChoiceListener;
   }

   final SyncChoiceListener listener;

   @Override
   public final void run() {
      super.run();
      this.listener.page.syncHelper.startRestore(false);
   }
}
