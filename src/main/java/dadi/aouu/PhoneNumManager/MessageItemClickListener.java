/*
 * Handles the choice in the restore list that RestoreClickListener shows. Position 0 queues a
 * restore request at once; any other position asks for confirmation before local messages are
 * deleted and restored.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.json.XmlBuilder;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

	MessageItemClickListener(MessagePage page) {
		this.owner = page;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		this.owner.loginDialog.dismiss();
		if (index == 0) {
			this.owner.progressDialog = this.owner.showProgressDialog(this.owner, "正在还原...");

			String xml = XmlBuilder.buildRestoreSms();

			// This start time is what SmsRestoreThread later passes to saveSyncLog.
			this.owner.syncStartTime = System.currentTimeMillis();

			DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, this.owner, this.owner.pageIndex + 3);
		} else {
			// State 2 tells RestoreDialogClickListener that its confirm button must delete local
			// threads before restoring.
			this.owner.loginPendingState = 2;

			StringBuilder alert = new StringBuilder();
			// Example: with 40 local and 25 cloud messages, the prompt names 40 to delete and 25
			// to restore.
			alert.append("提示：将删除手机" + this.owner.localSmsCount + "条短信，" + " 并将网络");
			alert.append(AppConfig.cloudSmsCount + "条短信还原到手机，继续？");

			DialogHelper.showChoiceDialog(this.owner, alert.toString(), this.owner.loginClickListener, this.owner.cancelClickListener, "继续", "返回");
		}
	}

	final MessagePage owner;
}
