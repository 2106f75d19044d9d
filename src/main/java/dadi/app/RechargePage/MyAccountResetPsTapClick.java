package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.ResetPs0;
import dadi.aouu.util.AppConfig;

final class MyAccountResetPsTapClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountResetPsTapClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		// resetType is set in shared AppConfig first, because the intent itself carries no
		// extras.
		AppConfig.resetType = 1;
		Intent intent = new Intent();
		intent.setClass(page, ResetPs0.class);
		page.startActivity(intent);

	}

}
