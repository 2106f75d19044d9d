/*
 * Confirm handler on MessagePage whose action depends on loginPendingState. 0 opens LoginPage for
 * result with code 100, and 2 deletes local inbox threads, then queues the restore request. Any
 * other value only dismisses the dialog.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.Menu.LoginPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class RestoreDialogClickListener implements DialogInterface.OnClickListener {

	RestoreDialogClickListener(MessagePage page) {
		this.owner = page;
	}

	public final void onClick(DialogInterface i, int id) {
		i.dismiss();
		if (this.owner.loginPendingState == 0) {
			Intent intent = new Intent(this.owner, LoginPage.class);
			this.owner.startActivityForResult(intent, 100);
		} else if (this.owner.loginPendingState == 2) {
			this.owner.progressDialog = this.owner.showProgressDialog(this.owner, "正在删除短信...");
			this.owner.deleteInboxThreads();
			String xml = XmlBuilder.buildRestoreSms();

			// The deletion dialog is closed before the restore dialog is shown, so
			// owner.progressDialog refers to just one open dialog.
			this.owner.progressDialog.dismiss();
			this.owner.progressDialog = null;
			this.owner.progressDialog = this.owner.showProgressDialog(this.owner, "正在还原...");

			this.owner.syncStartTime = System.currentTimeMillis();

			// The task id pageIndex + 3 and the page as target are the same as in a direct restore
			// from MessageItemClickListener.
			DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, this.owner, this.owner.pageIndex + 3);
		}
	}

	final MessagePage owner;
}
