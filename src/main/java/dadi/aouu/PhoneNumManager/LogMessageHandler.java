/*
 * Turns message codes posted to the log page into UI actions. Code 0 refreshes the page's state,
 * and -1, -2 and -3 show the bundle's "content" text as a toast, a tip dialog with an info icon,
 * or a notice titled as a severe error.
 */
package dadi.aouu.PhoneNumManager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class LogMessageHandler extends Handler {

	/** 事件方法 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages that arrive while the page is inactive are dropped, so no view is touched.
		// Codes other than 0, -1, -2 and -3 are ignored.
		if (page.active) {
			if (msg.what == 0) {
				page.refreshState();
			} else if (msg.what == -1) {
				// 警告
				String message = msg.getData().getString("content");

				Toast.makeText(page, message, Toast.LENGTH_LONG).show();
			} else if (msg.what == -2) {
				// 温馨提示
				String message = msg.getData().getString("content");

				DialogHelper.showAlertDialog(page, "温馨提示：" + message,
						R.drawable.info_icon);
			} else if (msg.what == -3) {
				String message = msg.getData().getString("content");

				DialogHelper.showNoticeDialog(page, message, "严重错误");
			}
		}
	}

	/** 构造 */

	LogMessageHandler(LogPage page) {
		super();

		this.page = page;
	}

	/** 字段 */
	final LogPage page;
}
