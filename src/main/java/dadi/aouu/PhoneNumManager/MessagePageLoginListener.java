/*
 * Click handler on MessagePage that opens LoginPage for result with request code 100 only when the
 * account is not activated; otherwise the click has no effect.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppSettings;

final class MessagePageLoginListener implements View.OnClickListener {

	MessagePageLoginListener(MessagePage page) {
		this.owner = page;
	}

	public final void onClick(View v) {
		AppSettings setting = AppSettings.getInstance();
		if (!setting.isActivated()) {
			Intent intent = new Intent(this.owner, LoginPage.class);
			this.owner.startActivityForResult(intent, 100);
		}
	}

	final MessagePage owner;
}
