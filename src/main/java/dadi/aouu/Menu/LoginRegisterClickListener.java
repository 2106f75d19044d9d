/*
 * Starts RegisterPage from LoginPage when the attached view is clicked, without finishing the
 * login page.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {
	final LoginPage page;
	
	LoginRegisterClickListener(LoginPage page){
		this.page = page;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(page, RegisterPage.class);
		page.startActivity(intent);
	}

}
