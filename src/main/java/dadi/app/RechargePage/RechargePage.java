/*
 * Hosts a tabbed main screen in which each tab is a child activity whose window is embedded in a
 * frame below a five-item grid bar, plus an options menu and the app's exit handling. onCreate
 * builds the bar, opens tab 0, then applies any tab or page queued in AppConfig.pendingTab.
 * switchTab is the single path for changing tabs: it cancels requests of the page being left, then
 * reuses or restarts the target child activity through the local activity manager. Shared static
 * state in AppConfig and AppSettings decides whether a cached child page may be reused.
 */
package dadi.app.RechargePage;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import dadi.aouu.uiitem.ImageMenuAdapter;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.app.InitPage;
import dadi.aouu.Menu.AboutPage;
import dadi.aouu.Menu.LoginPage;
import dadi.aouu.Menu.ModUserInfo;
import dadi.aouu.Menu.SuggestHomePage;
import dadi.aouu.Menu.SystemNotice;
import dadi.aouu.Menu.SystemSetPsPage;
import dadi.app.MorePage;
import dadi.app.R;

/**
 * Child pages are kept under fixed ids: tab 0 uses "200", tab 1 "201", tab 2 "204", tab 3 "202"
 * and tab 4 "203".
 */
public class RechargePage extends ActivityGroup {

	/**
	 * Index of the tab shown now; switchTab reads it to choose which page's requests to cancel
	 * before overwriting it.
	 */
	public int currentTab = 0;
	public GridView gridTopBar;
	public FrameLayout container;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	public long lastBackPressTime;
	public Handler handler;
	public ImageMenuAdapter menuAdapter;
	public Dialog dialog1 = null;
	public Dialog dialog2 = null;
	public Dialog dialog3 = null;
	public Dialog dialog4 = null;
	public Dialog dialog5 = null;
	/**
	 * Set in onCreate only when a session exists, so it stays null when onCreate redirects to
	 * InitPage.
	 */
	public static RechargePage instance = null;

	public int notificationId1 = 13489887;
	public int notificationId2 = 13489888;
	public int notificationId3 = 13489889;
	public NotificationManager notificationManager = null;

	/**
	 * Consumes AppConfig.pendingTab: -1 or any negative value means nothing is queued, 10 and 11
	 * open standalone pages, and any other value is handed to switchTab as a tab index.
	 */
	public final void openPendingPage(){

		if(AppConfig.pendingTab>=0){
			if(AppConfig.pendingTab==10){
				Intent intent = new Intent (this,SystemNotice.class);
				startActivity(intent );

			}else if(AppConfig.pendingTab==11){
				Intent intent = new Intent (this,SuggestHomePage.class);
				startActivity(intent );

			}else
				switchTab(AppConfig.pendingTab);
			// Reset after every handled value so the same request is not replayed the next time
			// this method runs.
			AppConfig.pendingTab = -1;
		}

	}

	/**
	 * Callers should pass 0 to 4; any other index clears the container and updates the bar
	 * selection but adds no page.
	 */
	public final void switchTab(int tabIndex) {
		// Cancels outstanding requests of the page instance tied to the old index before
		// switching; index 4 has no cancel step.
		if(currentTab == 0){
			// 充值缴费界面
			if(PaymentPage.instance !=null){
				PaymentPage.instance.cancelRequests();
			}
		}else
			if(currentTab == 1){
				if(MyAccountPage.instance != null){
					MyAccountPage.instance.cancelRequests();
				}

			}else
				if(currentTab == 2){
					if(RecordPage.instance != null){
						RecordPage.instance.cancelRequests();
					}

				}else
					if(currentTab == 3){
						if(MorePage.instance != null){
							MorePage.instance.cancelRequests();
						}
					}
		// Selection and adapter are updated before the views change, so the bar highlights the new
		// tab even on the restart path.
		currentTab = tabIndex;
		menuAdapter.setSelectedIndex(tabIndex);
		menuAdapter.notifyDataSetChanged();
		// Only one child window is attached at a time; without this the previous tab's decor view
		// would stay stacked in the frame.
		container.removeAllViews();
		if(tabIndex==0){
			// Tab 0 is reused whenever its activity exists, with no loaded flag checked, unlike
			// tabs 1 to 3.
			Activity activity = getLocalActivityManager().getActivity("200");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(),
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());
				// Reattaching a decor view does not restart the child, so its focus handling is
				// invoked by hand; this relies on PaymentPage.instance being set whenever activity
				// "200" exists.
				PaymentPage.instance.onWindowFocusChanged(true);
				PaymentPage.instance.hideImageLayout();
			} else {
				Intent intent = new Intent(this, PaymentPage.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, the local activity manager replaces any activity
				// already registered under the id with a fresh instance.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Window window = getLocalActivityManager().startActivity("200",
						intent);
				container.addView(window.getDecorView(),
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());
			}
		}else
			if(tabIndex==1){
				// Opening any tab other than 0 clears firstRecharge and persists settings
				// immediately.
				AppSettings.getInstance().firstRecharge = false;
				AppSettings.save(this);
				Activity activity = getLocalActivityManager().getActivity("201");
				// When the account is not activated the loaded flag is forced false, so the page
				// is rebuilt instead of showing cached data.
				if(!AppSettings.instance.activated){
					AppConfig.myAccountLoaded = false;
				}
				// Reuse needs both an existing activity and the loaded flag; for example, activity
				// present but myAccountLoaded false takes the restart branch.
				if (activity != null && (AppConfig.myAccountLoaded)) {
					Window window = activity.getWindow();
					container.addView(window.getDecorView(),
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					container.bringChildToFront(window.getDecorView());
					MyAccountPage.instance.onWindowFocusChanged(true);
				} else {
					Intent intent = new Intent(this, MyAccountPage.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Window window = getLocalActivityManager().startActivity("201",
							intent);
					container.addView(window.getDecorView(),
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					container.bringChildToFront(window.getDecorView());
				}	
			}else
				if(tabIndex==2){
					AppSettings.getInstance().firstRecharge = false;
					AppSettings.save(this);
					Activity activity = getLocalActivityManager().getActivity("204");
					if(!AppSettings.instance.activated){
						AppConfig.rechargeInfoLoaded = false;
					}
					if (activity != null && AppConfig.rechargeInfoLoaded) {
						Window window = activity.getWindow();
						container.addView(window.getDecorView(),
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						container.bringChildToFront(window.getDecorView());
						RechargeInfo.instance.onWindowFocusChanged(true);
					} else {
						Intent intent = new Intent(this, RechargeInfo.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Window window = getLocalActivityManager().startActivity("204",
								intent);
						container.addView(window.getDecorView(),
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT);
						container.bringChildToFront(window.getDecorView());
					}
				}else
					if(tabIndex==3){
						AppSettings.getInstance().firstRecharge = false;
						AppSettings.save(this);
						// Tab 3 shows RecordPage under id "202", gated by recordLoaded the same
						// way as tabs 1 and 2.
						Activity activity = getLocalActivityManager().getActivity("202");
						if(!AppSettings.instance.activated){
							AppConfig.recordLoaded = false;
						}
						if (activity != null && (AppConfig.recordLoaded)) {
							Window window = activity.getWindow();
							container.addView(window.getDecorView(),
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT);
							container.bringChildToFront(window.getDecorView());
							RecordPage.instance.onWindowFocusChanged(true);
						} else {
							Intent intent = new Intent(this, RecordPage.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Window window = getLocalActivityManager().startActivity("202",
									intent);
							container.addView(window.getDecorView(),
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT);
							container.bringChildToFront(window.getDecorView());
						}
					}else
						if(tabIndex==4){
							AppSettings.getInstance().firstRecharge = false;
							AppSettings.save(this);
							// Tab 4 is never reused: MorePage is restarted on every visit with
							// extra "type" set to 2.
							Intent intent = new Intent(this, MorePage.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("type", 2);
							Window window = getLocalActivityManager().startActivity("203",
									intent);
							container.addView(window.getDecorView(),
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT);
							container.bringChildToFront(window.getDecorView());
						}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		// Without a session id nothing below can run, so startPage is set to 1 and saved, InitPage
		// is launched, and this activity finishes before any view is built.
		if (AppConfig.sessionId == null) {
			Log.i("XXXXXX", "ReStart");
			AppConfig.startPage =1;
			AppSettings.save(this);
			intent = new Intent(this, InitPage.class);
			startActivityForResult(intent, 0);
			finish();
			return;
		}else{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Keep-screen-on is set before the layout is inflated and applies for as long as this
			// window is shown.
			setContentView(R.layout.mainpage);

			// init member variables
			instance =this;
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			container = (FrameLayout) findViewById(R.id.Container);

			gridTopBar = (GridView) findViewById(R.id.gvTopBar);
			menuAdapter = new ImageMenuAdapter(this);
			// Item order fixes the tab indices used by switchTab, so reordering these calls
			// changes which page each index opens.
			menuAdapter.addItem(R.drawable.pay1, R.drawable.pay,
					"充值缴费");
			menuAdapter.addItem(R.drawable.myaccount1, R.drawable.myaccount,
					"我的账户");
			menuAdapter.addItem(R.drawable.rechargeinfo1,
					R.drawable.rechargeinfo, "充值提醒");
			menuAdapter.addItem(R.drawable.record1, R.drawable.record, "支付记录");
			menuAdapter.addItem(R.drawable.more2, R.drawable.more, "");
			menuAdapter.setSelectedTextColor(0xffeaa129);
			gridTopBar.setAdapter(menuAdapter);
			// Column count equals the item count, five, so every item sits in a single row.
			gridTopBar.setNumColumns(menuAdapter.getCount());
			gridTopBar.setSelector(R.drawable.menuselector);
			menuAdapter.loadBackground();
			gridTopBar.setGravity(Gravity.CENTER);
			gridTopBar.setVerticalSpacing(0);
			gridTopBar.setVerticalScrollBarEnabled(false);
			// Grid clicks are routed to RechargePageItemClick, built with this activity.
			gridTopBar.setOnItemClickListener(new RechargePageItemClick(this));
			gridTopBar.setBackgroundResource(R.drawable.menuback);

			// Created after the bar but before the first tab opens.
			handler = new RechargePageHandler(this);

			// Tab 0 is opened first so a pending request can then replace it; pendingTab 2 would
			// open tab 0 and then tab 2.
			switchTab(0);
			openPendingPage();

			// Ask for contact details once when an activated user has none stored
			boolean checkUserInfo = AppConfig.mobile != null &&  AppConfig.mobile.length() > 0;
			// The flags are OR-ed, so one non-empty field among mobile, email and qq is enough to
			// skip the prompt.
			checkUserInfo|= AppConfig.email != null && AppConfig.email.length()>0;
			checkUserInfo|= AppConfig.qq != null && AppConfig.qq.length()>0;
			if(!checkUserInfo && AppSettings.getInstance()!=null && AppSettings.getInstance().isActivated()){
				// appReady is cleared when read, so the prompt opens at most once per time
				// InitPage sets the flag.
				if(InitPage.appReady){
					InitPage.appReady = false;
					intent = new Intent(this, ModUserInfo.class);
					startActivity(intent);
				}
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Builds the same item ids as onPrepareOptionsMenu; since that method clears and rebuilds
		// before each display, its labels are the ones shown.
		menu.clear();
		if(AppSettings.instance.isActivated()){
			menu.add(Menu.NONE, Menu.FIRST, 1, "注销").setIcon(
					R.drawable.menuzhuxiao);
		}else{
			menu.add(Menu.NONE, Menu.FIRST, 1, "登录").setIcon(
					R.drawable.menulogin);
		}
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, "星途公告").setIcon(
				R.drawable.menunotice);
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, "系统设置").setIcon(
				R.drawable.menusystem);
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, "分享").setIcon(
				R.drawable.menurecomment);
		menu.add(Menu.NONE, Menu.FIRST + 4, 5, "问题建议").setIcon(
				R.drawable.menuquestion);
		menu.add(Menu.NONE, Menu.FIRST + 5, 6, "关于星途").setIcon(
				R.drawable.menuabout);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are intercepted here; every other key falls through to the superclass.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit; for example, a press at 10000 ms with last 0 shows
			// the hint, and a press at 11500 ms gives 1500, which is not over 2000, so the app
			// exits.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				handled = true;
			} else{
				// The three notifications posted under these ids are removed so none outlive the
				// process.
				notificationManager.cancel(notificationId1);
				notificationManager.cancel(notificationId2);
				notificationManager.cancel(notificationId3);
				// startPage is saved before the process is killed, the same as on the no-session
				// path in onCreate.
				AppConfig.startPage =1;
				AppSettings.save(this);
				Toast.makeText(this, "请求退出", Toast.LENGTH_LONG).show();
				// Kills the whole process rather than finishing the activity, so nothing after
				// these calls runs on this path.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				handled = true;
			}
		} else {
			// Non-back keys and back key-up events are left to the framework.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Item ids run from Menu.FIRST to Menu.FIRST + 5 and match both menu builders; the first
		// item logs out or logs in depending on activation.
		if(item.getItemId() == Menu.FIRST){
			if(AppSettings.getInstance().isActivated()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定要注销?");
				builder.setTitle("提示");
				// Logout happens only through RechargePageLogoutConfirm; the negative button just
				// dismisses.
				builder.setPositiveButton("确定", new RechargePageLogoutConfirm(this));
				builder.setNegativeButton("取消", new RechargePageDialogDismiss(this));
				builder.create().show();
			}else{
				Intent intent = new Intent(this, LoginPage.class);
				startActivity(intent);
			}
		}else
			if(item.getItemId() == Menu.FIRST +1){ 
				Intent intent = new Intent(this, SystemNotice.class);
				startActivity(intent );
			}else 
				if(item.getItemId() == Menu.FIRST +2){
					// System settings need an activated account; otherwise a dialog offers the
					// login page through RechargePageLoginConfirm.
					if(AppSettings.instance.isActivated()){
						Intent intent = new Intent(this, SystemSetPsPage.class);
						startActivity(intent);
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("系统设置需先登录才能使用！");
						builder.setTitle("提示");
						builder.setPositiveButton("登录", new RechargePageLoginConfirm(this));
						builder.setNegativeButton("取消", new RechargePageCancelDismiss(this));
						builder.create().show();
					}
				}else 
					if(item.getItemId() == Menu.FIRST +3){
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/*");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConfig.commendMsg);
						// Opens the system chooser, titled with this activity's title, and sends
						// AppConfig.commendMsg as plain text.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(Intent.createChooser(intent, getTitle()));
					}else 
						if(item.getItemId() == Menu.FIRST +4){
							Intent intent = new Intent(this, SuggestHomePage.class);
							startActivity(intent);
						}else 
							if(item.getItemId() == Menu.FIRST +5){
								Intent intent = new Intent(this, AboutPage.class);
								startActivity(intent);
							}


		// Every selection counts as handled, including ids not matched above.
		return  true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs before each display, so the first item's label follows the current activation
		// state.
		menu.clear();
		if(AppSettings.getInstance().isActivated()){
			menu.add(Menu.NONE, Menu.FIRST, 1, "注销").setIcon(
					R.drawable.menuzhuxiao);
		}else{
			menu.add(Menu.NONE, Menu.FIRST, 1, "登录/注册").setIcon(
					R.drawable.menulogin);
		}
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, "星途公告").setIcon(
				R.drawable.menunotice);
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, "系统设置").setIcon(
				R.drawable.menusystem);
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, "分享").setIcon(
				R.drawable.menurecomment);
		menu.add(Menu.NONE, Menu.FIRST + 4, 5, "问题建议").setIcon(
				R.drawable.menuquestion);
		menu.add(Menu.NONE, Menu.FIRST + 5, 6, "关于星途").setIcon(
				R.drawable.menuabout);

		return super.onPrepareOptionsMenu(menu);
	}

}
