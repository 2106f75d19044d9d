/*
 * Dialog button listener for PaymentPage that only closes the dialog, whichever button was
 * pressed.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class PaymentPageDismissClick implements DialogInterface.OnClickListener {
	final PaymentPage page;

	PaymentPageDismissClick(PaymentPage page) {
		this.page = page;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
