/*
 * Validates the amount and payment password typed on the BindBank screen and starts a bank
 * recharge request when both pass. The typed text is first stored on bindBank as pendingAmount and
 * pendingPassword. Each failed check sets an error on the field at fault and sends no request. On
 * success a cancelable progress dialog opens and an XML order is queued on DownloadManager, with
 * the reply going to bindBank.handler5.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class BindBankRechargeListener implements View.OnClickListener {
	final BindBank bindBank;

	BindBankRechargeListener(BindBank bindBank) {
		this.bindBank = bindBank;
	}

	public final void onClick(View v) {
		bindBank.pendingAmount = bindBank.amountEdit.getText().toString();
		bindBank.pendingPassword = bindBank.passwordEdit.getText().toString();
		// An empty amount or the exact text "0" is rejected here, but other spellings of zero,
		// such as "0.00", go on to parsing.
		if (!bindBank.pendingAmount.equals("") && !bindBank.pendingAmount.equals(null) && !bindBank.pendingAmount.equals("0")) {
			if (!bindBank.pendingPassword.equals("") && !bindBank.pendingPassword.equals(null)) {
				float amount;
				try {
					amount = Float.valueOf(bindBank.pendingAmount);
				} catch (NumberFormatException e) {
					bindBank.amountEdit.setError("支付金额无效！");
					return;
				}
				// The amount must not exceed MyAccountPage's singleAmount. With a limit of "500",
				// an input of "500" passes and "500.5" is rejected.
				if (amount > Float.valueOf(MyAccountPage.instance.singleAmount)) {
					bindBank.amountEdit.setError("支付金额过高！");
				} else {
					bindBank.progressDialog = ProgressDialog.show(bindBank, "", "正在充值,请稍后...");
					bindBank.progressDialog.setCancelable(true);
					String requestXml = XmlBuilder.buildBankOrder(bindBank.pendingPassword, bindBank.pendingAmount);
					DownloadManager.instance.addTask(AppConfig.sessionUrl, requestXml, bindBank.handler5, bindBank.pageIndex + 0);
				}
			} else {
				bindBank.passwordEdit.setError("支付密码为空！");
			}
		} else {
			bindBank.amountEdit.setError("支付金额为空！");
		}
	}
}
