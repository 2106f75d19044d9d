/*
 * Handles a QQ or email binding result on the UI thread, closing info.loadingDialog first. On what
 * 0, info.inputType picks the row: 0 updates qqText and qqIcon, and any other value updates
 * emailText and emailIcon, both showing info.pendingInput. Codes -1, -2 and -3 show the bundle's
 * content string as a long toast, an alert dialog or a notice dialog, and 1 or other values show
 * nothing more.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

// 个人资料绑定结果处理：关闭加载框并更新 QQ 号码或邮箱地址的显示。
final class ModUserInfoHandler extends Handler {

	final ModUserInfo info;

	ModUserInfoHandler(ModUserInfo info) {
		this.info = info;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (info.loadingDialog != null && info.loadingDialog.isShowing())
			info.loadingDialog.dismiss();
		if (message.what == 0) {
			// inputType must match the request that was sent, as the QQ click listener sets it to
			// 0 before opening its dialog; any nonzero value is treated as email.
			if (info.inputType == 0) {
				Toast.makeText(info,
						"QQ\u53F7\u7801\u7ED1\u5B9A\u6210\u529F", 0).show();
				info.qqText
						.setText("QQ\u53F7\u7801\uFF1A" + info.pendingInput);
				info.qqIcon.setBackgroundResource(R.drawable.updateicon2);
			} else {
				Toast.makeText(info,
						"\u90AE\u7BB1\u5730\u5740\u7ED1\u5B9A\u6210\u529F", 0)
						.show();
				info.emailText
						.setText("\u90AE\u7BB1\u5730\u5740\uFF1A" + info.pendingInput);
				info.emailIcon.setBackgroundResource(R.drawable.updateicon2);
			}
		} else if (message.what != 1) {
			if (message.what == -1) {
				String s = message.getData().getString(
						"content");
				Toast.makeText(info, s, Toast.LENGTH_LONG)
						.show();
			} else if (message.what == -2) {
				String s2 = message.getData().getString(
						"content");
				DialogHelper.showAlertDialog(info,
						"\u6E29\u99A8\u63D0\u793A\uFF1A" + s2, R.drawable.info_icon);
			} else if (message.what == -3) {
				String s1 = message.getData().getString(
						"content");
				DialogHelper.showNoticeDialog(info, s1,
						"\u4E25\u91CD\u9519\u8BEF");
			}
		}
	}
}
