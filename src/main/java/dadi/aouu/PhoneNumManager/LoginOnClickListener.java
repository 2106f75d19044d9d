/*
 * Contact page click handler: it starts LoginPage for a result if the app is not activated, and
 * does nothing when it is activated.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class LoginOnClickListener implements View.OnClickListener {
   LoginOnClickListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(View view) {
      if(!AppSettings.getInstance().isActivated()) {
         Intent intent = new Intent(this.page, LoginPage.class);
         // The result arrives back at the contact page under request code 100.
         this.page.startActivityForResult(intent, 100);
      }

   }
}
