/*
 * Confirms a recharge for the second pay type on Rechargetype21page. After checking that
 * phoneEdit2 holds a number, it takes the amount, product id and display text from the item at
 * providerIndex2 in the second song list and opens the password dialog with them. It then saves
 * the number in TelPrefs under productCode2 and clears the field.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class ConfirmRechargeListener implements View.OnClickListener {
	final Rechargetype21page page;

	ConfirmRechargeListener(Rechargetype21page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.coinName = page.phoneEdit2.getText().toString().trim();

		if (page.coinName.equals("")) // 检查 输入框 号码 是否为空
		{
			Toast.makeText(page, page.phoneHint + "为空", Toast.LENGTH_SHORT).show();
			return;
		}

		page.pageTitle.equals("1");
		// providerIndex2 is set by PaymentTypeSelectListener whenever the spinner selection
		// changes.
		page.coinCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).items.get(page.providerIndex2).snippet;
		page.productId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).items.get(page.providerIndex2).keyword;
		page.pendingText = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).items.get(page.providerIndex2).url;
		page.showPasswordDialog(page.productId, page.coinCode, page.coinName,page.pendingText,""); // 显示支付密码的窗口
		AppConfig.historyId = page.productCode2;
		Log.i("aouu", "HistoryId::" + page.productCode2);
		TelPrefs.instance.addRecord(AppConfig.historyId, page.coinName); // 保存充值记录

		// 清空文本框
		page.phoneEdit2.setText("");

	}
}
