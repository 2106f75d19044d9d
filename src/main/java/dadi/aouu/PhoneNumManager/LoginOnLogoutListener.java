/*
 * Click handler that opens LoginPage from the handler's contact page when the app is not
 * activated; SyncHandler sets it on the name view while logged out.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class LoginOnLogoutListener implements View.OnClickListener {
   LoginOnLogoutListener(SyncHandler syncHandler) {
      this.handler = syncHandler;
   }

   final SyncHandler handler;

   @Override
   public final void onClick(View view) {
      if(!AppSettings.getInstance().isActivated()) {
         Intent intent = new Intent(this.handler.page, LoginPage.class);
         // The page receives the login result under request code 100.
         this.handler.page.startActivityForResult(intent, 100);
      }

   }
}
