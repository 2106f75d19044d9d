/*
 * Handles the backup button on MessagePage. Once checkLogin passes and the local SMS count is
 * nonzero, it shows a progress dialog and runs uploadSmsList on a new thread through
 * BackupRunnable.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class BackupClickListener implements View.OnClickListener {

	BackupClickListener(MessagePage page) {
		this.owner = page;
	}

	public final void onClick(View v) {
		if (this.owner.checkLogin()) {
			if (this.owner.localSmsCount == 0) {
				DialogHelper.showAlertDialog(this.owner, "手机短信条数为0,无需备份!", R.drawable.info_icon);
			} else {
				this.owner.progressDialog = this.owner.showProgressDialog(MessagePage.instance, "正在备份...");
				Thread backupThread = new Thread(new BackupRunnable(this));
				backupThread.start();
			}
		}
	}

	final MessagePage owner;
}
