/*
 * Closes the owning ModUserInfo's input dialog when clicked, without reading or saving anything
 * typed into it.
 */
package dadi.aouu.Menu;

import android.view.View;

final class ModUserInfoCancelClickListener implements View.OnClickListener {
	ModUserInfoCancelClickListener(ModUserInfo activity){
		this.owner=activity;
	}
	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
	}
	final ModUserInfo owner;
}
