/*
 * Opens LvIntroducePage from MyAccountPage for the tap-target view, using a plain intent with no
 * extras.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

final class MyAccountLvIntroduceTapClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountLvIntroduceTapClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(page, LvIntroducePage.class);
		page.startActivity(intent);
	}

}
