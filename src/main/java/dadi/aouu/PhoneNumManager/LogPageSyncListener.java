/*
 * Click handler that switches the shared PhoneNumManager instance to tab 0, with no login check.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

final class LogPageSyncListener implements View.OnClickListener {
   LogPageSyncListener(LogPage logPage) {
      this.page = logPage;
   }

   final LogPage page;

   @Override
   public final void onClick(View view) {
      PhoneNumManager.instance.switchTab(0);
   }
}
