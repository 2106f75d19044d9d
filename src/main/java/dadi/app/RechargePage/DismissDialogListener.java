/*
 * Closes the password dialog of Rechargetype3page when the view this listener is attached to is
 * clicked; nothing is sent.
 */
package dadi.app.RechargePage;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final Rechargetype3page page;

	DismissDialogListener(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {

		page.passwordDialog.dismiss();
	}
}
