/*
 * Opens the ResetPs0 screen from a recharge page. resetType is set before startActivity, so it
 * already holds 1 when ResetPs0 starts.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.ResetPs0;
import dadi.aouu.util.AppConfig;

final class OpenResetPasswordListener implements View.OnClickListener {
	final Rechargetype3page page;

	OpenResetPasswordListener(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		AppConfig.resetType = 1;// 代表来自充值中心
		Intent intent = new Intent();
		intent.setClass(page,ResetPs0.class);
		page.startActivity(intent);
	}
}
