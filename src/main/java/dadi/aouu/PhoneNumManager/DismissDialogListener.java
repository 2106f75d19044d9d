/*
 * Dialog button handler for MessagePage whose only effect is dismissing the clicked dialog; the
 * button id is ignored.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(MessagePage page) {
		this.owner = page;
	}

	public final void onClick(DialogInterface i, int id) {
		i.dismiss();
	}

	final MessagePage owner;
}
