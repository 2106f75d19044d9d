/*
 * Opens the owner's input dialog in email mode after setting the owner's inputType to 1.
 */
package dadi.aouu.Menu;

import android.view.View;

import dadi.aouu.util.AppConfig;

final class ModUserInfoEmailClickListener implements View.OnClickListener {
	ModUserInfoEmailClickListener(ModUserInfo activity){
		this.owner=activity;
	}
	@Override
	public final void onClick(View v) {
		owner.inputType = 1;
		// Only the dialog title differs: a non-empty saved email gets the modify title, otherwise
		// the set title.
		if ((AppConfig.email.length()) > 0) {
			owner.showInputDialog("邮箱地址修改", 1);
		} else {
			owner.showInputDialog("邮箱地址设置",1);
		}
	}
	
	
	final ModUserInfo owner;
}
