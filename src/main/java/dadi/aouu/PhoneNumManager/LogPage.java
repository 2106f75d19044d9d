package dadi.aouu.PhoneNumManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

/**
 * 日志页：通讯录与短信最后一次操作的记录。
 */
public class LogPage extends BaseActivity {

	public static LogPage instance = null;

	public TextView nameView;
	public TextView contactLogView;
	public TextView smsLogView;
	public Button loginButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.logpage);
		LogPage.instance = this;
		handler = new LogMessageHandler(this);

		nameView = (TextView) findViewById(R.id.nametext);
		nameView.setOnClickListener(new LogPageLoginListener(this));
		contactLogView = (TextView) findViewById(R.id.textViewContactLog);
		smsLogView = (TextView) findViewById(R.id.textViewSmsLog);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		loginButton.setOnClickListener(new LogLoginClickListener(this));
		findViewById(R.id.buttonSync).setOnClickListener(new LogPageSyncListener(this));

		sendMessage(0, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// 与 PhoneNumManager 的登录结果一样：通讯录、短信页重新取云端条数
			if (AppSettings.getInstance().isActivated()) {
				AppConfig.contactNeedRefresh = true;
				AppConfig.focusRefreshPending = true;
			}
			sendMessage(0, null);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		// 其他页的操作会改写记录，每次显示都重新读
		if (focus) {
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

	// "-1" 表示已登录但暂无记录
	private static String logText(Object log) {
		String text = log.toString();
		return text.equals("-1") ? "暂无记录" : text;
	}

	/**
	 * 刷新账号和两份记录：通讯录的在 aouulogs.db，短信的在 aouu.db。
	 */
	public final void refreshState() {
		AppSettings settings = AppSettings.getInstance();
		if (settings.isActivated()) {
			nameView.setText(settings.getActivatedName());
			nameView.setClickable(false);
			loginButton.setVisibility(View.GONE);
		} else {
			nameView.setText("未登录");
			nameView.setClickable(true);
			loginButton.setVisibility(View.VISIBLE);
		}

		dadi.aouu.sync.SyncLog contactLog = dadi.aouu.sync.SyncLog.load(this, settings.getActivatedName());
		contactLogView.setText(logText(contactLog != null ? contactLog : new dadi.aouu.sync.SyncLog()));
		SyncLog smsLog = SyncLog.loadFromDatabase(this);
		smsLogView.setText(logText(smsLog != null ? smsLog : new SyncLog()));
	}
}
