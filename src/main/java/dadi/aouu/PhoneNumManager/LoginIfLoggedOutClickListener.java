/*
 * Contact page click handler that starts LoginPage for a result only while AppSettings reports the
 * app as not activated; otherwise the click is ignored.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class LoginIfLoggedOutClickListener implements View.OnClickListener {
   LoginIfLoggedOutClickListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(View view) {
      if(!AppSettings.getInstance().isActivated()) {
         Intent intent = new Intent(this.page, LoginPage.class);
         // Request code 100 is returned to the contact page with the result.
         this.page.startActivityForResult(intent, 100);
      }

   }
}
