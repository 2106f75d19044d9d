/*
 * Dialog button handler owned by InitChoiceClickListener whose onClick is empty, so the button
 * triggers no app action.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	NoOpDialogListener(InitChoiceClickListener listener) {
		this.owner = listener;
	}

	public final void onClick(DialogInterface i, int id) {
	}

	final InitChoiceClickListener owner;
}
