/*
 * Log page click handler that opens LoginPage for a result while the app is not activated; once
 * activated, the click does nothing.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class LogPageLoginListener implements View.OnClickListener {
   LogPageLoginListener(LogPage logPage) {
      this.page = logPage;
   }

   final LogPage page;

   @Override
   public final void onClick(View view) {
      if(!AppSettings.getInstance().isActivated()) {
         Intent intent = new Intent(this.page, LoginPage.class);
         // Request code 100 comes back with the login result to the log page.
         this.page.startActivityForResult(intent, 100);
      }

   }
}
