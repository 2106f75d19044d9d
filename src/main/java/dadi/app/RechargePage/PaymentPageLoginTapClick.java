/*
 * Opens LoginPage from PaymentPage for the tap-target view, using a plain intent that carries no
 * extras.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class PaymentPageLoginTapClick implements View.OnClickListener {
	final PaymentPage page;

	PaymentPageLoginTapClick(PaymentPage page) {
		this.page = page;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(page, LoginPage.class);
		page.startActivity(intent);

	}
}
