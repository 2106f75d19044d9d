/*
 * Turns result codes posted to the SMS page into UI updates, acting only while the page is active.
 * Code 500 opens the message selection screen during a sync, and -1, -2 and -3 show the bundle's
 * "content" text as a toast, a tip dialog or a severe-error notice. Codes 1 and 2 refresh the
 * login name and the phone and cloud counts, and 2 also confirms a backup. Codes 3 and 6 restart
 * syncing, and 3 also confirms a restore. Code 4 shows the loading state and code 5 refreshes only
 * the counts.
 */
package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.uiitem.DialogHelper;

final class MessageHandler extends Handler {

	/** 事件方法 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages for an inactive page are dropped. For every other message, a showing progress
		// dialog is closed first, even when the code is one this handler ignores.
		if (page.active) {
			if (page.progressDialog != null && page.progressDialog.isShowing()) {
				page.progressDialog.dismiss();
			}

			if (msg.what == 500) {
				// This step runs only while syncing is set. The flag is cleared first, so a
				// repeated 500 does nothing, and MessageDismissListener clearing it cancels the
				// step.
				if (page.syncing) {
					page.syncing = false;

					Intent intent = new Intent(page, MsgSelectActivity.class);
					page.startActivityForResult(intent, 1000);

					page.syncDialog.dismiss();
				}
			} else if (msg.what == -1) {
				// 警告
				String message = msg.getData().getString("content");

				Toast.makeText(page, message, Toast.LENGTH_LONG).show();
			} else if (msg.what == -2) {
				// 温馨提示
				String message = msg.getData().getString("content");

				DialogHelper.showAlertDialog(page, "温馨提示：" + message,
						R.drawable.info_icon);
			} else if (msg.what == -3) {
				String message = msg.getData().getString("content");

				DialogHelper.showNoticeDialog(page, message, "严重错误");
			} else if (msg.what == 2 || msg.what == 1) {
				// An activated user sees their name as a fixed label. Otherwise the label reads
				// 未登录 and becomes clickable through LoginGuardClickListener.
				if (AppSettings.getInstance().isActivated()) {
					page.nameText.setText(AppSettings.getInstance()
							.getActivatedName());
					page.nameText.setClickable(false);
				} else {
					page.nameText.setText("未登录");
					page.nameText.setClickable(true);
					page.nameText
							.setOnClickListener(new LoginGuardClickListener(
									this));
				}

				page.progressBar.setVisibility(View.INVISIBLE);

				if (page.progressDialog != null
						&& page.progressDialog.isShowing()) {
					page.progressDialog.dismiss();
				}

				// When signed out, the cloud line shows a coloured 未登录 that gets a click listener,
				// and the phone line shows only the plain local count.
				if (!AppSettings.getInstance().isActivated()) {
					page.cloudCountText.setText(Html
							.fromHtml("云端短信：<font color=\"#1390d0\">未登录</font>"));
					page.cloudCountText
							.setOnClickListener(new LoginGuardClickListenerAlt(
									this));

					page.smsCountText.setText("手机短信：" + page.localSmsCount + "条记录");
				} else {
					// The smaller count is drawn in red, and a tie marks the cloud side. For
					// example, local 120 and cloud 80 puts 80 in red on the cloud line, while
					// local 50 and cloud 80 puts 50 in red on the phone line.
					if (page.localSmsCount >= AppConfig.cloudSmsCount) {
						page.smsCountText.setText("手机短信：" + page.localSmsCount
								+ "条记录");

						page.cloudCountText
								.setText(Html.fromHtml("云端短信：<font color=\"#ff0000\">"
										+ AppConfig.cloudSmsCount + "</font>条记录"));
					} else {
						page.smsCountText
								.setText(Html.fromHtml("手机短信：<font color=\"#ff0000\">"
										+ page.localSmsCount + "</font>条记录"));

						page.cloudCountText.setText("云端短信：" + AppConfig.cloudSmsCount
								+ "条记录");
					}
				}

				// Codes 1 and 2 share the refresh above, and only 2 adds the backup-done toast.
				if (msg.what == 2) {
					Toast.makeText(page, "备份成功", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 3) {
				if (page.progressDialog != null
						&& page.progressDialog.isShowing()) {
					page.progressDialog.dismiss();
				}

				Log.i("XXXXXX", "GetLocalSms();+691");

				// After a restore, syncing starts again before the restore-done toast is shown.
				page.startSync();

				Toast.makeText(page, "还原成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 4) {
				if (AppSettings.getInstance().isActivated()) {
					page.nameText.setText(AppSettings.getInstance()
							.getActivatedName());
					page.nameText.setClickable(false);
				} else {
					page.nameText.setText("未登录");
					page.nameText.setClickable(true);
					page.nameText
							.setOnClickListener(new LoginStartClickListener(
									this));
				}

				// Code 4 marks loading: the progress bar becomes visible and the cloud label loses
				// its count until code 1 or 2 hides the bar and rewrites the label.
				page.progressBar.setVisibility(View.VISIBLE);

				page.cloudCountText.setText("网络通讯录：");
			} else if (msg.what == 5) {
				if (!AppSettings.getInstance().isActivated()) {
					page.cloudCountText.setText(Html
							.fromHtml("云端短信：<font color=\"#1390d0\">未登录</font>"));

					page.smsCountText.setText("手机短信：" + page.localSmsCount + "条记录");
				} else {

					if (page.localSmsCount >= AppConfig.cloudSmsCount) {
						page.smsCountText.setText("手机短信：" + page.localSmsCount
								+ "条记录");

						page.cloudCountText
								.setText(Html.fromHtml("云端短信：<font color=\"#ff0000\">"
										+ AppConfig.cloudSmsCount + "</font>条记录"));
					} else {
						page.smsCountText
								.setText(Html.fromHtml("手机短信：<font color=\"#ff0000\">"
										+ page.localSmsCount + "</font>条记录"));

						page.cloudCountText.setText("云端短信：" + AppConfig.cloudSmsCount
								+ "条记录");
					}
				}
			} else if (msg.what == 6) {
				if (page.progressDialog != null
						&& page.progressDialog.isShowing()) {
					page.progressDialog.dismiss();
				}

				Log.i("XXXXXX", "GetLocalSms();+744");

				// Code 6 restarts syncing like code 3, but shows no toast.
				page.startSync();
			}
		}
	}

	/** 构造 */

	MessageHandler(MessagePage page) {
		super();

		this.page = page;
	}

	/** 字段 */
	final MessagePage page;

}
