/*
 * Hosts the main screen: a tab bar over a frame that embeds the contact, SMS, log and more pages
 * as child activities, kept by the local activity manager under ids "100" to "103". onCreate
 * either routes back through InitPage or builds the views. After the views are built, a pending
 * tab or page from AppConfig is served once; otherwise the pay reminder is shown. Cloud counts
 * from downloads arrive in onData, which stores them in AppConfig and posts codes to the handler.
 * The options menu covers login, logout and other pages, and two back presses end the process.
 */
package dadi.aouu.PhoneNumManager;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import dadi.app.InitPage;
import dadi.aouu.Menu.AboutPage;
import dadi.aouu.Menu.LoginPage;
import dadi.aouu.Menu.ModUserInfo;
import dadi.aouu.Menu.SuggestHomePage;
import dadi.aouu.Menu.SystemNotice;
import dadi.aouu.Menu.SystemSetPage;
import dadi.app.MorePage;
import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.uiitem.ImageMenuAdapter;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

public class PhoneNumManager extends ActivityGroup implements TaskListener {
	/**
	 * Set in onCreate to the running screen so other classes can reach it. It stays unset when
	 * onCreate finishes early.
	 */
	public static PhoneNumManager instance;

	public GridView tabBar;
	public FrameLayout contentFrame;

	/**
	 * Index of the tab last shown by switchTab. switchTab reads it to cancel the outgoing page's
	 * requests and then overwrites it.
	 */
	public int currentTab = 0;

	/**
	 * Built in onCreate as a PhoneNumHandler, and sendUiMessage posts nothing while it is null.
	 */
	public Handler handler;
	public Dialog dialog;

	public ImageMenuAdapter tabAdapter;
	/**
	 * These three notification ids are cancelled when the user leaves with a double back press.
	 */
	public int syncNotifyId = 13489887;
	public int smsNotifyId = 13489888;
	public int logNotifyId = 13489889;

	public NotificationManager notificationManager = null;

	/**
	 * Posts code i, with the bundle attached when one is given, to the handler. Nothing is sent
	 * when the handler is null, and any exception is swallowed.
	 */
	private void sendUiMessage(int i, Bundle data) {
		try {
			if (handler != null) {
				Message msg = new Message();
				msg.what = i;
				if (data != null) {
					msg.setData(data);
				}

				handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			ex.getMessage();
		}

	}

	/**
	 * Status and error callbacks from download tasks are ignored, and both return 0.
	 */
	@Override
	public final int onStatus(DownloadTask task, int status) {
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String error, int errorcode) {
		return 0;
	}

	/**
	 * Only tasks of type 0 are handled. On success, the parsed contact and SMS counts are stored
	 * in AppConfig and code 0 is posted; on failure, code -2 is posted with text in "content".
	 */
	@Override
	public final int onData(DownloadTask task, byte[] data) {
		if (task.type == 0) {
			// The bytes are decoded with the platform default charset.
			XmlNode node = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(node)) {
				int contact = ResponseParser.getInt(node, "contact");
				AppConfig.cloudContactCount = contact;

				int sms = ResponseParser.getInt(node, "sms");
				AppConfig.cloudSmsCount = sms;

				sendUiMessage(0, null);
			} else {
				// A non-empty msg is shown as it is; otherwise the description of a numeric res is
				// shown. For example, res "7" with an empty msg gives describeCode(7), and res "7"
				// with a non-empty msg shows that msg.
				String res = node.getChildText("res");
				String msg = node.getChildText("msg");

				// A res that is not decimal digits has no text, so msg stands in for it.
				String errorMsg = res != null && res.matches("\\d+") ? ResponseParser.describeCode(Integer.valueOf(res)) : msg;
				Bundle bundle = new Bundle();
				if (msg == null || msg.equals("")) {
					bundle.putString("content", errorMsg);
				} else {
					bundle.putString("content", msg);
				}

				sendUiMessage(-2, bundle);
			}
		}

		return 0;
	}

	/**
	 * Builds the tab bar with four entries in tab order, so switchTab's indices 0 to 3 line up
	 * with them: contacts, SMS, log and an untitled more tab, each with two images. It then shows
	 * tab 0.
	 */
	public final void initViews() {
		setContentView(R.layout.mainpage);
		contentFrame = (FrameLayout) findViewById(R.id.Container);

		tabBar = (GridView) findViewById(R.id.gvTopBar);
		tabAdapter = new ImageMenuAdapter(this);
		tabAdapter.addItem(R.drawable.contact1, R.drawable.contact, "通讯录");
		tabAdapter.addItem(R.drawable.message1, R.drawable.message, "短 信");
		tabAdapter.addItem(R.drawable.log1, R.drawable.log, "日 志");
		tabAdapter.addItem(R.drawable.more3, R.drawable.more, "");

		tabAdapter.setSelectedTextColor(0xff00a6ff);
		tabBar.setAdapter(tabAdapter);
		// One column per item keeps all four tabs in a single row.
		tabBar.setNumColumns(tabAdapter.getCount());
		tabBar.setSelector(R.drawable.menuselector);
		tabAdapter.loadBackground();
		tabBar.setGravity(Gravity.CENTER);
		tabBar.setVerticalSpacing(0);
		tabBar.setVerticalScrollBarEnabled(false);
		tabBar.setOnItemClickListener(new PhoneNumItemClickListener(this));
		tabBar.setBackgroundResource(R.drawable.menuback);

		// Tab 0 is shown first, so a pending action below can still switch to another tab on top
		// of it.
		switchTab(0);

		// The pay reminder appears only when no pending action ran and its text is non-empty.
		if (!handlePendingAction()) {
			if (AppConfig.payReminder != null && !AppConfig.payReminder.equals("")) {
				DialogHelper.showAlertDialog(PhoneNumManager.this,
						AppConfig.payReminder, R.drawable.info_icon);
			}
		}
	}

	/** Hides the current tab page and shows the embedded activity of the given tab. */
	public final void switchTab(int tabIndex) {
		// The outgoing page's requests are cancelled only once ContactPage has an instance, and
		// each page's own instance is checked for null as well.
		if (ContactPage.instance != null) {
			if (this.currentTab == 0) {
				if (ContactPage.instance != null)
					ContactPage.instance.cancelRequests();
			} else if (this.currentTab == 1) {
				if (MessagePage.instance != null)
					MessagePage.instance.cancelRequests();
			} else if (this.currentTab == 2) {
				if (LogPage.instance != null)
					LogPage.instance.cancelRequests();
			} else if (this.currentTab == 3) {
				if (MorePage.instance != null)
					MorePage.instance.cancelRequests();
			}
		}

		// currentTab and the highlighted item change even when the index matches no page.
		this.currentTab = tabIndex;
		tabAdapter.setSelectedIndex(tabIndex);
		tabAdapter.notifyDataSetChanged();

		// The frame is emptied, so only the chosen page's decor view remains in it.
		contentFrame.removeAllViews();

		Window window;
		Intent intent;
		Activity activity = null;
		// Each tab reuses its child activity when the local activity manager still holds it under
		// the tab's id. Otherwise a new one is started with FLAG_ACTIVITY_CLEAR_TOP. An index
		// outside 0 to 3 leaves the frame empty.
		if (tabIndex == 0) {
			activity = getLocalActivityManager().getActivity("100");
			if (activity != null) {
				window = activity.getWindow();
				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				// Reused contact, SMS and log pages are sent onWindowFocusChanged(true), but a
				// reused more page at tab 3 is not.
				ContactPage.instance
						.onWindowFocusChanged(true);

				contentFrame.bringChildToFront(window.getDecorView());
			} else {
				intent = new Intent(this, ContactPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				window = getLocalActivityManager().startActivity("100", intent);
				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);

				contentFrame.bringChildToFront(window.getDecorView());
			}
		} else if (tabIndex == 1) {
			activity = getLocalActivityManager().getActivity("101");
			if (activity != null) {
				window = activity.getWindow();

				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);

				MessagePage.instance
						.onWindowFocusChanged(true);
				contentFrame.bringChildToFront(window.getDecorView());
			} else {
				intent = new Intent(this, MessagePage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				window = getLocalActivityManager().startActivity("101", intent);

				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);

				contentFrame.bringChildToFront(window.getDecorView());
			}
		} else if (tabIndex == 2) {
			activity = getLocalActivityManager().getActivity("102");
			if (activity != null) {
				window = activity.getWindow();

				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);

				LogPage.instance.onWindowFocusChanged(true);
				contentFrame.bringChildToFront(window.getDecorView());
			} else {
				intent = new Intent(this, LogPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				window = getLocalActivityManager().startActivity("102", intent);
				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				contentFrame.bringChildToFront(window.getDecorView());
			}
		} else if (tabIndex == 3) {
			activity = getLocalActivityManager().getActivity("103");
			if (activity != null) {
				window = activity.getWindow();
				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				contentFrame.bringChildToFront(window.getDecorView());
			} else {
				intent = new Intent(this, MorePage.class);
				// The more page is started with the extra "type" set to 1.
				intent.putExtra("type", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				window = getLocalActivityManager().startActivity("103", intent);
				contentFrame.addView(window.getDecorView(), LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				contentFrame.bringChildToFront(window.getDecorView());
			}
		}
	}

	/**
	 * A pendingTab of -1 means none. 10 and 11 open pages, and any other non-negative value is
	 * taken as a tab index. It is reset afterwards so it runs once, and the method returns true
	 * when it acted.
	 */
	public final boolean handlePendingAction() {
		if (AppConfig.pendingTab >= 0) {
			if (AppConfig.pendingTab == 10) {
				// 系统公告
				startActivity(new Intent(this, SystemNotice.class));
			} else if (AppConfig.pendingTab == 11) {
				// 问题建议
				startActivity(new Intent(this, SuggestHomePage.class));
			} else {
				// A pending value other than 10 or 11 that is above 3 reaches switchTab and leaves
				// the frame empty.
				switchTab(AppConfig.pendingTab);
			}

			AppConfig.pendingTab = -1;
			return true;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the login page opened from the options menu. resultCode is not examined:
		// if the user is activated afterwards, the contact, focus and log refresh flags are set
		// and the current tab is rebuilt.
		if (requestCode == 100) {
			if (AppSettings.getInstance().isActivated()) {
				AppConfig.contactNeedRefresh = true;
				AppConfig.focusRefreshPending = true;
				AppConfig.logNeedRefresh = true;
				switchTab(currentTab);
			}
		}
	}

	public long lastBackPressTime = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing initConfig means the process restarted without going through InitPage. Start page
		// 2 is set, settings are saved, InitPage is relaunched, and this activity finishes without
		// building any views.
		if (AppConfig.initConfig == null) {
			Log.i("XXXXXX", "ReStart");

			AppConfig.startPage = 2;
			AppSettings.save(this);
			startActivityForResult(new Intent(this, InitPage.class), 0);
			finish();
		} else {
			// The screen stays on while this activity is showing.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// instance, the notification manager and the handler are set before initViews, so they
			// already exist when the tab pages start and when a pending action runs.
			instance = this;
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			handler = new PhoneNumHandler(this);

			initViews();

			// True when any of QQ, email or phone is non-empty. The non-short-circuit | is
			// harmless because no operand has side effects.
			boolean showChangePassword = (AppConfig.qq != null && AppConfig.qq.length() > 0)
					| (AppConfig.email != null && AppConfig.email.length() > 0)
					| (AppConfig.mobile != null && AppConfig.mobile.length() > 0);

			// An activated user with no QQ, email or mobile on file is sent to ModUserInfo.
			// appReady is cleared first, so later creations skip this until it is set again.
			if (!showChangePassword) {
				if (AppSettings.getInstance() != null
						&& AppSettings.getInstance().isActivated()
						&& InitPage.appReady) {
					InitPage.appReady = false;
					startActivity(new Intent(this, ModUserInfo.class));
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt, so item 1 reads logout or login according to the
		// current activation state. Ids 1 to 6 match the branches in onOptionsItemSelected.
		menu.clear();

		if (AppSettings.instance.isActivated()) {
			menu.add(0, 1, 1, "注销").setIcon(R.drawable.menuzhuxiao);
		} else {
			menu.add(0, 1, 1, "登录").setIcon(R.drawable.menulogin);
		}

		menu.add(0, 2, 2, "邀友公告").setIcon(R.drawable.menunotice);
		menu.add(0, 3, 3, "系统设置").setIcon(R.drawable.menusystem);
		menu.add(0, 4, 4, "推荐好友").setIcon(R.drawable.menurecomment);
		menu.add(0, 5, 5, "问题建议").setIcon(R.drawable.menuquestion);
		menu.add(0, 6, 6, "关于邀友").setIcon(R.drawable.menuabout);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A first press, or a press more than 2000 ms after the last one, only shows a hint
			// and records the time. For example, presses at 0 ms and 1500 ms exit, while presses
			// at 0 ms and 2500 ms show the hint twice.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Before exiting, the sync, SMS and log notifications are removed.
				this.notificationManager.cancel(syncNotifyId);

				this.notificationManager.cancel(smsNotifyId);
				this.notificationManager.cancel(logNotifyId);

				// Start page 2 is set and settings saved before the process is killed, because nothing after
				// killProcess is guaranteed to run.
				AppConfig.startPage = 2;
				AppSettings.save(this);

				Toast.makeText(this, "请求退出", Toast.LENGTH_LONG).show();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}

			// Back presses are consumed in both branches, so the back key never finishes this
			// activity through the default path.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 1 asks for confirmation before logging out when the user is activated. Otherwise it
		// opens login with request 100, which onActivityResult handles.
		if (item.getItemId() == 1) {
			if (AppSettings.getInstance().isActivated()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定要注销?");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new ResetConfirmDialogListener(
						this));
				builder.setNegativeButton("取消", new CancelDialogListener(this));
				builder.create().show();
			} else {
				startActivityForResult(
						new Intent(this, LoginPage.class), 100);
			}
		} else if (item.getItemId() == 2) {
			startActivity(new Intent(this, SystemNotice.class));
		} else if (item.getItemId() == 3) {
			// System settings require an activated user. Otherwise a dialog offers login or
			// cancel.
			if (AppSettings.instance.isActivated()) {
				startActivity(new Intent(this, SystemSetPage.class));
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("需先登录才能使用！");
				builder.setTitle("提示");
				builder.setPositiveButton("登录", new LoginDialogListener(this));
				builder.setNegativeButton("取消", new CloseDialogListener(this));
				builder.create().show();
			}
		} else if (item.getItemId() == 4) {
			// Shares AppConfig.commendMsg as text through the system chooser, whose title is this
			// activity's title.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, AppConfig.commendMsg);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
		} else if (item.getItemId() == 5) {
			startActivity(new Intent(this,
					SuggestHomePage.class));
		} else if (item.getItemId() == 6) {
			startActivity(new Intent(this, AboutPage.class));
		}

		// Every item is reported as handled, including ids that match no branch.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Called before each display, so these labels replace the ones from onCreateOptionsMenu,
		// for example 登录/注册 and 分享.
		menu.clear();

		if (AppSettings.instance.isActivated()) {
			menu.add(0, 1, 1, "注销").setIcon(R.drawable.menuzhuxiao);
		} else {
			menu.add(0, 1, 1, "登录/注册").setIcon(R.drawable.menulogin);
		}

		menu.add(0, 2, 2, "邀友公告").setIcon(R.drawable.menunotice);
		menu.add(0, 3, 3, "系统设置").setIcon(R.drawable.menusystem);
		menu.add(0, 4, 4, " 分享  ").setIcon(R.drawable.menurecomment);
		menu.add(0, 5, 5, "问题建议").setIcon(R.drawable.menuquestion);
		menu.add(0, 6, 6, "关于邀友").setIcon(R.drawable.menuabout);

		return super.onPrepareOptionsMenu(menu);
	}
}
