/*
 * Handles the bank-card tap target on MyAccountPage the same way as the click handler. After
 * page.flag is set, empty or "0" bindBank opens UnBindBank and "1" opens BindBank. Before that, a
 * long wait toast is shown.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** 绑定银行卡点击跳转 */
final class MyAccountBindBankTapClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountBindBankTapClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		if (page.flag) {
			if (page.bindBank.equals("") || page.bindBank.equals("0")
					|| page.bindBank.equals(null)) {
				Intent intent = new Intent(page, UnBindBank.class);
				page.startActivity(intent);
			} else {
				// Any bindBank value other than empty, "0" or "1" reaches this branch and starts
				// no activity.
				if (page.bindBank.equals("1")) {
					Intent intent = new Intent(page, BindBank.class);
					page.startActivity(intent);
				}
			}
		} else {
			Toast.makeText(page, "信息读取中，请稍后",
					Toast.LENGTH_LONG).show();
		}

	}
}
