/*
 * Dialog button handler for PhoneNumManager that only dismisses the clicked dialog and ignores the
 * button id.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

	CloseDialogListener(PhoneNumManager manager) {
		this.owner = manager;
	}

	public final void onClick(DialogInterface i, int butId) {
		i.dismiss();
	}

	final PhoneNumManager owner;
}
