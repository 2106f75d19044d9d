/*
 * Behaves exactly like LoginGuardClickListener: an inactive account opens LoginPage for result
 * with request code 100 on MessageHandler's page, and an activated one makes the click a no-op.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class LoginGuardClickListenerAlt implements View.OnClickListener {

	LoginGuardClickListenerAlt(MessageHandler page) {
		this.owner = page;
	}

	public final void onClick(View v) {
		AppSettings setting = AppSettings.getInstance();
		if (!setting.isActivated()) {
			Intent intent = new Intent(this.owner.page, LoginPage.class);
			this.owner.page.startActivityForResult(intent, 100);
		}
	}

	final MessageHandler owner;
}
