/*
 * Starts ResetPs0 from LoginPage on click, first setting the static AppConfig.resetType to 0 so it
 * already holds that value when the next screen starts.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class LoginResetClickListener implements View.OnClickListener {
	final LoginPage page;
	
	LoginResetClickListener(LoginPage page){
		this.page = page;
	}

	
	public final void onClick(View v) {
		// 进入找回密码步骤一
		AppConfig.resetType = 0;
		Intent intent = new Intent();
		intent.setClass(page, ResetPs0.class);
		page.startActivity(intent);
	}

}
