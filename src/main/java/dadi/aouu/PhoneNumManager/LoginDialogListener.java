/*
 * Dialog button handler for PhoneNumManager that dismisses the dialog, then opens LoginPage with
 * startActivity, so no result returns to the manager.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.Menu.LoginPage;

final class LoginDialogListener implements DialogInterface.OnClickListener {

	LoginDialogListener(PhoneNumManager manager) {
		this.owner = manager;
	}

	public final void onClick(DialogInterface i, int butId) {
		i.dismiss();
		Intent loginIntent = new Intent(this.owner, LoginPage.class);
		this.owner.startActivity(loginIntent);
	}

	final PhoneNumManager owner;
}
