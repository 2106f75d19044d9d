/*
 * Opens LoginPage from MyAccountPage when the view is clicked, using a plain intent that carries
 * no extras.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class MyAccountLoginClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountLoginClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(page, LoginPage.class);
		page.startActivity(intent);
	}
}
