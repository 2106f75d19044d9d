/*
 * Submits the typed verification code for AppConfig.account. An empty code shows a short Toast.
 * Otherwise a cancelable progress dialog is shown and the request is queued with page.listener and
 * page.pageIndex.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class ResetPs2SubmitListener implements View.OnClickListener {
	final ResetPs2 page;

	ResetPs2SubmitListener(ResetPs2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		String testNumber = page.nameField.getText().toString();
		// The text is not trimmed, so a code made only of spaces passes this check and is sent.
		if (testNumber == null || testNumber.length() == 0)
			Toast.makeText(ResetPs2.instance, "验证码不能为空!", Toast.LENGTH_SHORT).show();
		else {
			page.progressDialog = ProgressDialog.show(page, "", "正在提交请求...");
			page.progressDialog.setCancelable(true);
			String request = XmlBuilder.buildGetPassword3(AppConfig.account, testNumber);
			DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex);
		}
	}
}
