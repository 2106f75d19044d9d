/*
 * Closes MsgSelectActivity without calling setResult, so the caller gets the default canceled
 * result and MessagePage.contactMap is not written.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

final class CancelSelectClickListener implements View.OnClickListener {

	CancelSelectClickListener(MsgSelectActivity activity) {
		this.owner = activity;
	}

	public final void onClick(View v) {
		this.owner.finish();
	}

	final MsgSelectActivity owner;
}
