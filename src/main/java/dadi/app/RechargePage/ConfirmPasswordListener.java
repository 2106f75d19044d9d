/*
 * Handles the confirm button of the payment password dialog on Rechargetype3page. It refuses an
 * empty password and shows a cancelable progress dialog. It then builds the recharge request XML
 * from the password and the page's payType, rechargeName and rechargeOrder, queues it to
 * AppConfig.sessionUrl with page.callback, and closes the password dialog.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class ConfirmPasswordListener implements View.OnClickListener {
	final Rechargetype3page page;

	ConfirmPasswordListener(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {

		EditText et = (EditText) page.passwordDialog
				.findViewById(R.id.EditText01);
		String strPassword = et.getText().toString().trim();

		if (strPassword.equals("")) {
			Toast.makeText(page, "支付密码为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// The progress dialog is kept in unusedDialog because RechargeHandler dismisses that
		// dialog on any message it handles.
		page.unusedDialog = ProgressDialog.show(page, "", "正在充值,请稍后...");
		page.unusedDialog.setCancelable(true);

		// 生成充值请求 xml
		String content = XmlBuilder.buildPsSubmit(strPassword, page.payType,
				page.rechargeName, "", page.rechargeOrder, "123456");
		DownloadManager.instance.addTask(AppConfig.sessionUrl, content, page.callback, page.pageIndex + 4);

		page.passwordDialog.dismiss();
	}
}
