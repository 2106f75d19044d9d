/*
 * Opens the login page when a view on the log page is clicked, and asks for a result under request
 * code 100.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class LogLoginClickListener implements View.OnClickListener {

	/** 构造 */

	LogLoginClickListener(LogPage page) {
		this.page = page;
	}

	/** 事件方法 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(page, LoginPage.class);
		page.startActivityForResult(intent, 100);
	}

	/** 字段 */
	final LogPage page;

}
