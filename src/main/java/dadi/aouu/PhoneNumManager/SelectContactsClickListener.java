/*
 * Selective backup button on MessagePage. After checkLogin and a nonzero local SMS count, it
 * clears the shared contactMap and opens MsgSelectActivity for result with request code 1000,
 * where ConfirmSelectClickListener may fill the map again.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class SelectContactsClickListener implements View.OnClickListener {

	SelectContactsClickListener(MessagePage page) {
		this.owner = page;
	}

	public final void onClick(View v) {
		boolean isLogin = this.owner.checkLogin();
		if (isLogin) {
			if (this.owner.localSmsCount == 0) {
				DialogHelper.showAlertDialog(this.owner, "手机短信条数为0,无需备份!", R.drawable.info_icon);
			} else {
				MessagePage.contactMap = null;
				Intent intent = new Intent(this.owner, MsgSelectActivity.class);
				this.owner.startActivityForResult(intent, 1000);
			}
		}
	}

	final MessagePage owner;
}
