/*
 * Dialog button handler that closes the dialog, then opens the login screen by starting LoginPage
 * from the main page.
 */
package dadi.app;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.Menu.LoginPage;

final class MainLoginDialogListener implements DialogInterface.OnClickListener {	
	final MainPage page;
	
	MainLoginDialogListener(MainPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(page, LoginPage.class);
		page.startActivity(intent);
	}
}
