/*
 * Routes a tap on MyAccountPage's bank-card entry. Once page.flag shows the account data has
 * loaded, bindBank picks the page to open: UnBindBank for empty or "0", BindBank for "1". Before
 * loading finishes, a long toast asks the user to wait.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** 绑定银行卡点击跳转 */
final class MyAccountBindBankClick implements View.OnClickListener {
	final MyAccountPage page;

	MyAccountBindBankClick(MyAccountPage page) {
		this.page = page;
	}

	public final void onClick(View v) {
		if (page.flag) {
			if (page.bindBank.equals("") || page.bindBank.equals("0")
					|| page.bindBank.equals(null)) {
				Intent intent = new Intent(page, UnBindBank.class);
				page.startActivity(intent);
			} else if (page.bindBank.equals("1")) {
				Intent intent = new Intent(page, BindBank.class);
				page.startActivity(intent);
			}
		} else {
			Toast.makeText(page, "信息读取中，请稍后",
					Toast.LENGTH_LONG).show();
		}
	}
}
