/*
 * Dismisses the dialog when its button is clicked; nothing else on the page changes.
 */
package dadi.app;

import android.content.DialogInterface;

final class MainDismissDialogListener implements DialogInterface.OnClickListener {
	final MainPage page;
	
	MainDismissDialogListener(MainPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
