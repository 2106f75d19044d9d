package dadi.aouu.PhoneNumManager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the choice in ContactPage's backup dialog and shows a blocking progress dialog while the
 * chosen thread runs.
 */
final class InitChoiceClickListener implements AdapterView.OnItemClickListener {

	/** 构造 */

	InitChoiceClickListener(ContactPage page) {
		this.page = page;
	}

	/** 事件方法 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		page.messageDialog.dismiss();
		// Position 0 backs up every contact; any other position only the changed ones.
		if (position == 0) {
			new EnableSyncThread(this).start();
		} else {
			new DisableSyncThread(this).start();
		}

		page.progressDialog = new ProgressDialog(page);
		page.progressDialog.setMessage("正在初始化...");
		page.progressDialog.setIndeterminate(true);
		// The cancel button only closes the dialog; the started thread keeps running.
		page.progressDialog.setButton("取消", new NoOpDialogListener(this));
		page.progressDialog.show();
	}

	/** 字段 */
	final ContactPage page;

}
