/*
 * Unlike the guard listeners, it opens LoginPage for result (request code 100) on MessageHandler's
 * page on every click, without checking activation.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class LoginStartClickListener implements View.OnClickListener {

	LoginStartClickListener(MessageHandler page) {
		this.owner = page;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.owner.page, LoginPage.class);
		this.owner.page.startActivityForResult(intent, 100);
	}

	final MessageHandler owner;
}
