/*
 * Confirm handler that resets account state after dismissing the dialog. It zeroes the cached
 * cloud contact and SMS counts, sets the first-time backup and restore flags again, and redraws
 * the current tab.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class ResetConfirmDialogListener implements DialogInterface.OnClickListener {

	ResetConfirmDialogListener(PhoneNumManager manager) {
		this.owner = manager;
	}

	public final void onClick(DialogInterface i, int butId) {
		i.dismiss();
		// 设置为未登录
		AppSettings ss = AppSettings.getInstance();
		ss.setActivated(false);

		AppConfig.cloudContactCount = 0;
		AppConfig.cloudSmsCount = 0;

		AppConfig.firstCallLogBackup = true;
		AppConfig.firstCallLogRestore = true;
		AppConfig.firstSmsBackup = true;
		this.owner.switchTab(this.owner.currentTab);
	}

	final PhoneNumManager owner;
}
