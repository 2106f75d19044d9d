/*
 * Opens ResetPs0 from MyAccountPage. It first sets the shared AppConfig.resetType to 1, because
 * the plain intent carries nothing that tells the next page the reset type.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.ResetPs0;
import dadi.aouu.util.AppConfig;

final class MyAccountResetPsClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountResetPsClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		AppConfig.resetType = 1;
		Intent intent = new Intent();
		intent.setClass(page, ResetPs0.class);
		page.startActivity(intent);
	}

}
