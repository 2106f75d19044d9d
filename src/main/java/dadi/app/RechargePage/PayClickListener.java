/*
 * Starts a payment on Rechargetype3page. It takes the account number from phoneEdit and reads the
 * amount (snippet), extra text (url) and pay type (keyword) of the item chosen with the two
 * spinners. It stores the number in TelPrefs under productCode and opens the password dialog.
 * ConfirmPasswordListener later sends rechargeName, rechargeOrder and payType from these same
 * fields.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class PayClickListener implements View.OnClickListener {
	final Rechargetype3page page;

	PayClickListener(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		
		page.rechargeName = page.phoneEdit.getText().toString().trim();
		if (page.rechargeName.equals("")) {
			Toast.makeText(page, "缴费号码为空", Toast.LENGTH_SHORT).show();
			return;

		}

		// Amount, extra and pay type all come from the item at selectedIndex and unusedIndex.
		page.rechargeOrder = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories
				.get(page.selectedIndex).items.get(page.unusedIndex).snippet;
		page.extra = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories
				.get(page.selectedIndex).items.get(page.unusedIndex).url;
		page.payType=
		AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories.get(page.selectedIndex).items.get(page.unusedIndex)
				.keyword;

		AppConfig.historyId = page.productCode;
		Log.i("aouu", "HistoryId::" + page.productCode);
		Log.i("aouu", "mAccount::" + page.rechargeName);
		TelPrefs.instance.addRecord(AppConfig.historyId, page.rechargeName); // 保存充值记录

		// The dialog gets the number with the fixed prefix 876900 in front, while rechargeName
		// keeps the bare number, which is what ConfirmPasswordListener sends.
		page.showPasswordDialog(page.payType, page.rechargeOrder, "876900"+page.rechargeName, page.extra);//显示支付密码的窗口

	}
}
