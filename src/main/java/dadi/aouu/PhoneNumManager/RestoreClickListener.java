/*
 * Restore button of MessagePage. After checkLogin, a zero cloud SMS count only shows an info
 * alert; otherwise a list offers a direct restore or delete-then-restore.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.uiitem.DialogHelper;

final class RestoreClickListener implements View.OnClickListener {

	RestoreClickListener(MessagePage page) {
		this.owner = page;
	}

	public final void onClick(View v) {
		boolean isLogin = this.owner.checkLogin();
		if (isLogin) {
			if (AppConfig.cloudSmsCount == 0) {
				DialogHelper.showAlertDialog(this.owner, "云端短信条数为0,无需还原!", R.drawable.info_icon);
			} else {
				String[] items = {"直接还原", "先删除手机记录再还原"};
				// The list dialog is kept in loginDialog so that MessageItemClickListener can
				// dismiss it.
				this.owner.loginDialog = DialogHelper.showListDialog(this.owner, "还原", items, this.owner.itemClickListener);
			}
		}
	}

	final MessagePage owner;
}
