/*
 * Click handler that always opens LoginPage for a result, with no activation check; SyncHandler
 * sets it on the name view.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class LoginRedirectListener implements View.OnClickListener {
   LoginRedirectListener(SyncHandler syncHandler) {
      this.handler = syncHandler;
   }

   final SyncHandler handler;

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.handler.page, LoginPage.class);
      // Request code 100 carries the result back to the contact page.
      this.handler.page.startActivityForResult(intent, 100);
   }
}
