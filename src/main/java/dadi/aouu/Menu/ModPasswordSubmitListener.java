/*
 * On click, checks that the old and new password fields are filled and that the new one is 6 to 15
 * characters after trimming. If so, it shows a cancelable progress dialog and queues the
 * XmlBuilder request on DownloadManager with the page's callback and pageIndex.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;

import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

// 登录密码修改提交监听器：采集输入并提交修改请求，同时处理校验提示。
final class ModPasswordSubmitListener implements View.OnClickListener {

	final ModPasswordPage page;

	ModPasswordSubmitListener(ModPasswordPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// The trimmed inputs stay on the page as pendingValue and pendingText after the click.
		page.pendingValue = page.oldPassword.getText().toString().trim();
		page.pendingText = page.newPassword.getText().toString().trim();
		if (page.pendingValue.equals(""))
			page.oldPassword.setError("\u539F\u5BC6\u7801\u4E3A\u7A7A");
		else if (page.pendingText.equals(""))
			page.newPassword.setError("\u65B0\u5BC6\u7801\u4E3A\u7A7A");
		else {
			// Both bounds are exclusive, so lengths 6 to 15 pass; 5 characters gets the too-short
			// error and 16 the too-long one.
			if (page.pendingText.length() > 5
					&& page.pendingText.length() < 16) {
				page.progressDialog = ProgressDialog
						.show(page, "", "\u6B63\u5728\u4FEE\u6539\u5BC6\u7801");
				page.progressDialog.setCancelable(true);
				String request = XmlBuilder.buildModPasswordByCode(page.pendingValue,
						page.pendingText);
				// 提交修改请求，结果交由页面的回调处理。
				DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.callback,
						page.pageIndex);
			} else if (page.pendingText.length() > 15)
				page.newPassword.setError("\u60A8\u586B\u5199\u7684\u5BC6\u7801\u8FC7\u957F");
			else
				page.newPassword.setError("\u60A8\u586B\u5199\u7684\u5BC6\u7801\u8FC7\u77ED");
		}
	}
}
