/*
 * Handles result messages for Rechargetype3page. Every message first dismisses the progress dialog
 * in unusedDialog if it is showing, and then the what code picks the reaction. Code 0 shows
 * page.message and disables the submit button, and code 4 reports the recharge as submitted. Codes
 * -1 to -3 show the bundle's content as a toast, an alert or a notice dialog, and codes 1 to 3
 * only close the progress dialog.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.uiitem.DialogHelper;

final class RechargeHandler extends Handler {
	final Rechargetype3page page;

	RechargeHandler(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);
		if (page.unusedDialog != null) {
			if (page.unusedDialog.isShowing()) {
				page.unusedDialog.dismiss();
			} 
		}

		if (msg.what == 0) {
			// With an empty message the submit button stays usable and the error text is left as
			// it was.
			if (!page.message.equals("") ) {
				page.errorText.setVisibility(View.VISIBLE);
				page.errorText.setText("注：" + page.message);
				page.submitButton.setBackgroundResource(R.drawable.submitbuttonpress);
				page.submitButton.setClickable(false);
			} 
		}

		else if (msg.what == 1
				|| msg.what == 2
				|| msg.what == 3) {
			// 这几种结果不作处理
		}

		else if (msg.what == 4) {
			// Clearing these flags after a submitted recharge marks the account and record data as
			// not loaded.
			AppConfig.myAccountLoaded = false ;
			AppConfig.recordLoaded = false ;

			page.phoneEdit.setText("");
			Toast.makeText(page, "充值已提交", Toast.LENGTH_SHORT).show();
		}

		else if (msg.what == -1) {
			String content = msg.getData().getString("content");
			Toast.makeText(page, content, Toast.LENGTH_LONG).show();
		}

		else if (msg.what == -2) {
			DialogHelper
					.showAlertDialog(
							page,
							"温馨提示："
									+ msg.getData().getString(
											"content"), R.drawable.info_icon);
		}

		else if (msg.what == -3) {

			String content = msg.getData().getString("content");

			DialogHelper.showNoticeDialog(page, content, "严重错误");
		}

	}
}
