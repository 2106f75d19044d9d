/*
 * Click handler reached through MessageHandler's page. When AppSettings reports the account is not
 * activated, it opens LoginPage for result with request code 100; otherwise the click does
 * nothing.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class LoginGuardClickListener implements View.OnClickListener {

	LoginGuardClickListener(MessageHandler page) {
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
