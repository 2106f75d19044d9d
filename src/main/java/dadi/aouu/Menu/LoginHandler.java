/*
 * Reacts to result codes for LoginPage, dismissing any showing progress dialog first. Code 0
 * finishes the page. Codes -1, -2 and -3 show the bundle's content string as a toast, an alert
 * dialog with a fixed prefix, or a notice dialog. Code 1 and any others cause only the dismissal.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class LoginHandler extends Handler {
	final LoginPage page;

	LoginHandler(LoginPage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (page.dialog != null && page.dialog.isShowing()) {
			page.dialog.dismiss();
		}
		if (msg.what == 0) {
			page.finish();
		} else if (msg.what == 1) {
			
		} else if (msg.what == -1) {
			String error = msg.getData().getString("content");
			Toast.makeText(page, error, Toast.LENGTH_LONG).show();
		} else if (msg.what == -2) {
			DialogHelper.showAlertDialog(page, "温馨提示："
					+ msg.getData().getString("content"), R.drawable.info_icon);
		} else if (msg.what == -3) {
			String str = msg.getData().getString("content");
			DialogHelper.showNoticeDialog(page, str, "严重错误");

		}

	}
}
