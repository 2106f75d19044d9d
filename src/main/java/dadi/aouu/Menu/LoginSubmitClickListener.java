/*
 * Copies the trimmed username and password from LoginPage's edit fields into the page's own
 * fields, then submits the login or flags an empty field.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class LoginSubmitClickListener implements View.OnClickListener {
	final LoginPage page;
	
	LoginSubmitClickListener(LoginPage page){
		this.page = page;
	}

	public final void onClick(View v) {
		page.username = page.usernameEdit.getText().toString().trim();
		page.password = page.passwordEdit.getText().toString().trim();
		// Both must be non-empty; the request is queued on DownloadManager with page.listener and
		// page.pageIndex while a cancelable progress dialog shows.
		if (page.username.length() > 0 && page.password.length() > 0) {
			page.dialog = ProgressDialog.show(page, "", "正在登录中...");
			page.dialog.setCancelable(true);
			
			String xmlData = XmlBuilder.buildLoginRequest(page.username, page.password);
			DownloadManager.instance.addTask(AppConfig.sessionUrl, xmlData, page.listener, page.pageIndex);
		} else if (page.username.length() == 0) {
			page.usernameEdit.setError("请输入用户名");
		} else {
			page.passwordEdit.setError("请输入密码");
		}
	}

}
