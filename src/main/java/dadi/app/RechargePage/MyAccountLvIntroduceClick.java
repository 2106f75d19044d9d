/*
 * Opens LvIntroducePage from MyAccountPage when the view is clicked, using a plain intent with no
 * extras.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

final class MyAccountLvIntroduceClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountLvIntroduceClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(page, LvIntroducePage.class);
		page.startActivity(intent);
	}

}
