/*
 * Toggles the soft keyboard when the bound view is clicked, showing it if hidden and hiding it if
 * shown.
 */
package dadi.aouu.Menu;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RecommendFriendInputClickListener implements View.OnClickListener {
	RecommendFriendInputClickListener(RecommendFriendPage page) {
		this.owner=page;
	}
	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding with HIDE_NOT_ALWAYS leaves a keyboard that was force-opened on screen.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	final RecommendFriendPage owner;
}
