/*
 * Closes the clicked dialog; TrafficHandler sets it as the OK button of its no-record notice.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final TrafficHandler parent;

	DismissListener(TrafficHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
