/*
 * Shows an options dialog with three entries: card holder, call log and history. Their order fixes
 * the which values 0 to 2 that OptionDialogListener maps to pages.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.view.View;

final class ShowOptionsDialogListener implements View.OnClickListener {
	final Rechargetype21page page;

	ShowOptionsDialogListener(Rechargetype21page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) { // 点击了选项
		new AlertDialog.Builder(page)
				.setTitle("选 项")
				.setItems(
						new String[] { "名片夹", "通话记录",
								"历史记录" }, new OptionDialogListener(this))
				.show();
	}
}
