/*
 * Starts a MyAccountPage refresh from the tap target for an activated user. flag2 blocks repeats
 * until the handler's message 0 resets it.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class MyAccountRefreshTapClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountRefreshTapClick(MyAccountPage page) {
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
