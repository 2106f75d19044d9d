/*
 * Closes SuggestSubmitPage's progress dialog on every message, then reports the outcome. Code 0 is
 * success, and -1, -2 and -3 show the bundle's content as a toast, alert or notice dialog. The
 * toasts and notice dialog use the static SuggestSubmitPage.instance as context, while the alert
 * uses the handler's own page.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class SuggestSubmitHandler extends Handler {
	final SuggestSubmitPage page;
	
	SuggestSubmitHandler(SuggestSubmitPage page){
		this.page = page;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissing before the code check closes the dialog whatever code arrives, including the
		// ignored code 1 and unknown codes.
		if(page.dialog != null && page.dialog.isShowing()){
			page.dialog.dismiss();
		}
		if (msg.what == 0) {
			// A successful submit clears reuseMinePage. SuggestMineHandler sets it again after a
			// list load.
			AppConfig.reuseMinePage = false;
			Toast.makeText(SuggestSubmitPage.instance, "建议提交成功!",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1) {

		} else if (msg.what == -1) {
			String error = msg.getData().getString("content");
			Toast.makeText(SuggestSubmitPage.instance, error, Toast.LENGTH_LONG)
					.show();
		} else if (msg.what == -2) {
			DialogHelper.showAlertDialog(page, "温馨提示："
					+ msg.getData().getString("content"), R.drawable.info_icon);
		} else if (msg.what == -3) {
			String str = msg.getData().getString("content");
			DialogHelper.showNoticeDialog(SuggestSubmitPage.instance, str,
					"严重错误");

		}

	}
}
