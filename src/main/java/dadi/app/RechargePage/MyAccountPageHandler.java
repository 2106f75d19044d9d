/*
 * Applies results posted to MyAccountPage on the UI thread. Message 0 shows the info layout and
 * fills it from the page's level and amount fields, but only while AppSettings reports an
 * activated user. Messages -1 and -3 show the "content" string from the bundle, as a toast or as a
 * notice dialog. Every other code does nothing.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class MyAccountPageHandler extends Handler {
	final MyAccountPage page;

	MyAccountPageHandler(MyAccountPage page0) {
		page = page0;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			if (AppSettings.instance.isActivated()) {
				page.waitLayout.setVisibility(View.GONE);
				page.infoLayout.setVisibility(View.VISIBLE);
				AppConfig.myAccountLoaded = true;
				// Clearing flag2 lets the refresh handlers run again, and setting flag lets the
				// bank-card handlers navigate instead of showing the wait toast.
				page.flag2 = false;
				page.flag = true;
				page.levelText.setText(page.level);
				page.monthBuyText.setText(page.monthBuy + "元");
				page.totalBuyText.setText(page.totalBuy + "元");
				page.balanceText.setText(page.balance + "元");
				page.monthSaveText.setText(page.monthSave + "元");
				page.userNameText
						.setText(AppSettings.instance.getActivatedName());
				page.nameText
						.setText(AppSettings.instance.getActivatedName());
				// This reaches PaymentPage through its static instance, so that page must already
				// have been created.
				PaymentPage.instance.nameText.setText(AppSettings.instance
						.getActivatedName());

			} else {
				AppConfig.myAccountLoaded = false;
			}

		} else if (msg.what == 1) {
		} else if (msg.what == 2) {
		} else if (msg.what == 3) {

		} else if (msg.what == 4) {

		} else if (msg.what == -1) {

			String custom = msg.getData().getString("content");
			Toast.makeText(page, custom, Toast.LENGTH_LONG).show();

		} else if (msg.what == -2) {

		} else if (msg.what == -3) {
			String custom = msg.getData().getString("content");
			DialogHelper.showNoticeDialog(page, custom, "严重错误");

		}
	}

}
