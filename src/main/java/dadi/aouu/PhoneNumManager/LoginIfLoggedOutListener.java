/*
 * Click handler that opens LoginPage from the handler's contact page when the app is not
 * activated; SyncHandler attaches it to the name view after a refresh.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class LoginIfLoggedOutListener implements View.OnClickListener {
   LoginIfLoggedOutListener(SyncHandler syncHandler) {
      this.handler = syncHandler;
   }

   final SyncHandler handler;

   @Override
   public final void onClick(View view) {
      if(!AppSettings.getInstance().isActivated()) {
         Intent intent = new Intent(this.handler.page, LoginPage.class);
         // Request code 100 is handed back to the contact page with the result.
         this.handler.page.startActivityForResult(intent, 100);
      }

   }
}
