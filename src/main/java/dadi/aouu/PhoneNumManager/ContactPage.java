package dadi.aouu.PhoneNumManager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.sync.ContactSyncManager;
import dadi.aouu.sync.ProgressListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

/**
 * 通讯录页：手机与云端通讯录的条数，备份、还原和双向同步。同步引擎的进度经 onProgress
 * 以 10 号消息交给 SyncHandler。
 */
public class ContactPage extends BaseActivity implements ProgressListener {

	public static ContactPage instance = null;

	public TextView nameView;
	public TextView phoneCountView;
	public TextView cloudCountView;
	public TextView backupView;
	public View localUpdateIcon;
	public ProgressBar progressBar;
	public ProgressDialog progressDialog = null;
	public Dialog syncDialog = null;
	public Dialog messageDialog = null;
	public int phoneRecordCount = 0;
	// 0 未登录时去登录，3 确认后双向同步
	public int loginState = 0;
	public ContactSyncManager syncHelper;

	// 备份选项（全部 / 仅有变化的）与还原选项（全部 / 仅有变化的）
	AdapterView.OnItemClickListener itemClickListener = new InitChoiceClickListener(this);
	AdapterView.OnItemClickListener itemClickListener2 = new SyncChoiceListener(this);
	DialogInterface.OnClickListener loginClickListener = new SyncConfirmListener(this);
	DialogInterface.OnClickListener cancelClickListener = new DialogDismissListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.contactpage);
		ContactPage.instance = this;
		handler = new SyncHandler(this);
		syncHelper = new ContactSyncManager(this);
		syncHelper.setListener(this);

		nameView = (TextView) findViewById(R.id.nametext);
		nameView.setOnClickListener(new LoginOnClickListener(this));
		phoneCountView = (TextView) findViewById(R.id.textView2);
		cloudCountView = (TextView) findViewById(R.id.textView3);
		cloudCountView.setOnClickListener(new LoginIfLoggedOutClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.INVISIBLE);
		localUpdateIcon = findViewById(R.id.imageViewUpdate);
		localUpdateIcon.setVisibility(View.INVISIBLE);
		backupView = (TextView) findViewById(R.id.textViewBackup);

		findViewById(R.id.linearLayout3).setOnClickListener(new BackupClickListener2(this));
		findViewById(R.id.linearLayout2).setOnClickListener(new RestoreClickListener2(this));
		findViewById(R.id.linearLayoutSync).setOnClickListener(new SyncWarningListener(this));

		// 手机条数先显示（未登录时 0 号消息只改云端一栏）；条数与账号再由 0 号消息刷新；是否推荐备份在后台检查
		phoneRecordCount = countPhoneRecords();
		phoneCountView.setText("手机通讯录：" + phoneRecordCount + "条记录");
		sendMessage(0, null);
		new ContactSyncThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 为登录：登录后重新取云端条数
		if (requestCode == 100 && AppSettings.getInstance().isActivated()) {
			AppConfig.contactNeedRefresh = true;
			onWindowFocusChanged(true);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		if (focus) {
			// 需要时重新取云端条数：应答由 PhoneNumManager 处理（类型 0），它再重绘当前页
			if (AppConfig.contactNeedRefresh) {
				AppConfig.contactNeedRefresh = false;
				if (AppSettings.getInstance().isActivated()) {
					DownloadManager.instance.addTask(AppConfig.sessionUrl, XmlBuilder.buildHmHome(),
							PhoneNumManager.instance, 0);
				}
			}
			sendMessage(0, null);
		}
	}

	/* Back is left to PhoneNumManager, which exits on a second press. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 同步引擎的进度，转给 SyncHandler：status 4 关闭进度框并调用 startBackup，-1 关闭进度框，
	 * 其他显示文字。
	 */
	@Override
	public void onProgress(int status, String text) {
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putInt("progress", 0);
		bundle.putString("info", text);
		sendMessage(10, bundle);
	}

	/**
	 * 备份、还原或同步结束（进度状态 4）后调用：重新取云端条数并刷新页面，再检查是否推荐备份。
	 */
	public final void startBackup() {
		AppConfig.contactNeedRefresh = true;
		onWindowFocusChanged(true);
		sendMessage(13, null);
		new ContactSyncThread(this).start();
	}

	public final boolean checkLogin() {
		// 未登录
		if (!AppSettings.getInstance().isActivated()) {
			this.loginState = 0;
			DialogHelper.showChoiceDialog(this, "请先登录才能使用？", loginClickListener,
					cancelClickListener, "登录", "返回");
			return false;
		}
		return true;
	}

	/**
	 * 手机上未删除的原始联系人条数；查询失败时为 0。
	 */
	public final int countPhoneRecords() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { "_id" }, "deleted=0", null, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}
}
