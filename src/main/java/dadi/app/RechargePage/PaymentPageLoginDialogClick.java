/*
 * Dialog button listener on PaymentPage that first closes the dialog and then opens LoginPage,
 * whichever button it is attached to.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.Menu.LoginPage;

final class PaymentPageLoginDialogClick implements DialogInterface.OnClickListener {
	final PaymentPage page;

	PaymentPageLoginDialogClick(PaymentPage page) {
		this.page = page;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(page, LoginPage.class);
		page.startActivity(intent);
	}
}
