/*
 * Handles a pay-password change result on the UI thread by closing page.progressDialog, then
 * choosing feedback by message.what: 0 gives a short toast, -1 a long toast of the bundle's
 * content string, -2 an alert dialog with a fixed prefix, and -3 a notice dialog.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

// 支付密码修改结果处理：关闭加载提示并根据返回结果提示。
final class ModPayPasswordHandler extends Handler {

	final ModPayPasswordPage page;

	ModPayPasswordHandler(ModPayPasswordPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Runs for every code, so 1 and unknown values just close the dialog.
		if (page.progressDialog != null && page.progressDialog.isShowing())
			page.progressDialog.dismiss();
		if (message.what == 0) {
			Toast.makeText(page,
					"\u5BC6\u7801\u4FEE\u6539\u6210\u529F", 0)
					.show();
		} else if (message.what != 1) {
			if (message.what == -1) {
				String s = message.getData().getString(
						"content");
				Toast.makeText(page, s, Toast.LENGTH_LONG)
						.show();
			} else if (message.what == -2) {
				String s2 = message.getData().getString(
						"content");
				DialogHelper.showAlertDialog(page,
						"\u6E29\u99A8\u63D0\u793A\uFF1A" + s2, R.drawable.info_icon);
			} else if (message.what == -3) {
				String s1 = message.getData().getString(
						"content");
				DialogHelper.showNoticeDialog(page, s1,
						"\u4E25\u91CD\u9519\u8BEF");
			}
		}
	}
}
