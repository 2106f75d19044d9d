/*
 * Dialog button handler for PhoneNumManager whose only effect is to dismiss the clicked dialog.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(PhoneNumManager manager) {
		this.owner = manager;
	}

	public final void onClick(DialogInterface i, int butId) {
		i.dismiss();
	}

	final PhoneNumManager owner;
}
