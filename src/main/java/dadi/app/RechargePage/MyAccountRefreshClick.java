/*
 * Starts a MyAccountPage refresh for an activated user. flag2 then blocks further clicks until the
 * handler's message 0 clears it.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class MyAccountRefreshClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountRefreshClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		if (!page.flag2) {
			if (AppSettings.instance.activated) {
				page.refreshView();
				page.flag2 = true;
				AppConfig.myAccountLoaded = false;
			}
		}
	}
}
