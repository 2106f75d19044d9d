/*
 * Saves a telecom top-up reminder from AddRemindPage. It refuses an empty number and shows a
 * cancelable progress dialog. It then queues an add-reminder request built from the key of the
 * telecomPayList entry at selectedIndex, the number and the amount, with page.handler4 as the
 * callback.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class SaveRemindListener implements View.OnClickListener {
	final AddRemindPage page;

	SaveRemindListener(AddRemindPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		
		String phoneNumber = page.phoneEdit.getText().toString();
		if (phoneNumber.equals("") || phoneNumber.length() == 0) {
			Toast.makeText(page, "号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		page.progressDialog = ProgressDialog.show(page, "", "正在保存,请稍后...");
		page.progressDialog.setCancelable(true);

		// The amount is sent as typed, without trimming or checks, and may be empty.
		String amount = page.amountEdit.getText().toString();

		// 请求数据 保存提醒
		String key = RechargeInfo.instance.telecomPayList.get(page.selectedIndex).key;// key值
		// 生成请求 xml
		String content = XmlBuilder.buildAddTelecomReminder(key, phoneNumber, amount);

		DownloadManager.instance.addTask(AppConfig.sessionUrl, content, page.handler4,
				page.pageIndex);

	}
}
