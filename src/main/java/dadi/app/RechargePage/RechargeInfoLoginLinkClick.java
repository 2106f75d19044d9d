/*
 * Opens LoginPage from RechargeInfo when the link view is clicked, using a plain intent that
 * carries no extras.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class RechargeInfoLoginLinkClick implements View.OnClickListener {
	final RechargeInfo info;

	RechargeInfoLoginLinkClick(RechargeInfo info) {
		this.info = info;
	}

	public final void onClick(View arg0) {

		Intent intent = new Intent(info,
				LoginPage.class);
		info.startActivity(intent);
	}
}
