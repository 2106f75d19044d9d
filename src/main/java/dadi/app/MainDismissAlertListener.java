/*
 * Dialog button handler whose only action is dismissing the dialog it is attached to.
 */
package dadi.app;

import android.content.DialogInterface;

final class MainDismissAlertListener implements DialogInterface.OnClickListener {
	final MainPage page;
	
	MainDismissAlertListener(MainPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
