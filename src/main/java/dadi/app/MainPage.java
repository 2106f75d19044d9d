/*
 * Builds the app's main tab screen and offers static helpers that other pages call to queue
 * downloads, save favorites and store the download queue, each reporting through a Toast. onCreate
 * must take its initialized path first, because it sets instance, both preference stores, handler
 * and baseNotifyId, which the helpers and onData read. An update list arriving through onData is
 * matched against installed non-system packages, and the matched entries get update details. A
 * message carrying the match count then goes to handler. Package changes and pending tab switches
 * from AppConfig are routed through handler and handleTabSwitch.
 */
package dadi.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import dadi.appstore.Catalog.CatalogHomePage;
import dadi.aouu.Manager.DownLoadedPage;
import dadi.aouu.Manager.FavorityPage;
import dadi.aouu.Manager.ManagerPage;
import dadi.aouu.Menu.AboutPage;
import dadi.aouu.Menu.LoginPage;
import dadi.aouu.Menu.ModUserInfo;
import dadi.aouu.Menu.RecommendFriendPage;
import dadi.aouu.Menu.SuggestHomePage;
import dadi.aouu.Menu.SystemNotice;
import dadi.aouu.Menu.SystemSetPage;
import dadi.aouu.download.DownloadManager;
import dadi.aouu.download.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.CollectPrefs;
import dadi.aouu.util.DownloadCollectPrefs;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.SizeFormatter;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.homepage.HomePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Tab host for the five main tabs. The static instance is the Toast context for the static helpers
 * below. As a TaskListener it only reacts to the response whose type equals baseNotifyId.
 */
public class MainPage extends TabActivity implements TaskListener {
	/**
	 * Set in onCreate and used on exit to cancel the three notification ids below.
	 */
	public NotificationManager notificationManager = null;
	public static MainPage instance;

	public TabHost tabHost;
	public Handler handler;
	public int currentTab = 0;
	public String packageName;
	/**
	 * Raw list of AppInfo built by loadInstalledApps and extended by addPackageInfo; it stays null
	 * until loadInstalledApps runs, so isInstalledPackage and addPackageInfo need that call first.
	 */
	public List appList;
	/**
	 * Time of the back press that opened the two-second exit window; 0 at start, so the first
	 * press always only shows the hint.
	 */
	public long lastBackPressTime;
	public boolean initialized = false;
    /**
     * Copied from AppConfig.requestSeq in onCreate; onData compares response types against it.
     */
    public int baseNotifyId = 0;
	/**
	 * These three ids are cancelled together when the user exits with a double back press.
	 */
	public int notifyIdA = 13489887;
	public int notifyIdB = 13489888;
	public int notifyIdC = 13489889;

	public CollectPrefs favoriteStore;
	public DownloadCollectPrefs downloadQueueStore;
	
	public boolean pendingFlag = false;
	public Dialog dialogQ = null;
	public Dialog dialogR = null;
	public Dialog dialogS = null;
	public Dialog dialogT = null;
	public Dialog dialogU = null;
	
	//----------- 首要功能函数 --------------------------------
	
	
	/**
	 * 添加到下载队列
	 */
	public static int addDownload(MessageRecord m, int queueType) {
		// subject holds the size in bytes as decimal text, so a null or non-numeric subject throws
		// NumberFormatException here, before anything is queued.
		DownloadTask task = new DownloadTask();
		task.info = m;
		task.totalBytes = Long.parseLong(m.subject);
		task.downloadedBytes = 0;
		task.state = 2;
		
		return addToDownloadQueue(task, queueType);
	}

	/**
	 * 添加到下载队列
	 */
	private static int addToDownloadQueue(DownloadTask task, int queueType) {
		// A result of 0 counts as a new task: the task is recorded in DownloadCollectPrefs under
		// the record's sender with its key, announced, and handed to the download page if that
		// page exists. Any other result means the manager already has the task, and the caller
		// gets this call's own result, not a retry's.
		int rt = DownloadManager.instance.addTask(task);
		if (rt == 0) {
			//add task to prefs
			String key = task.getKey();
			DownloadCollectPrefs.instance.addDownload(task.info.sender, key);
			
			if (queueType == 0) {
				Toast.makeText(MainPage.instance, task.info.receiver + "已成功添加到下载列表，点击查看下载进度", 
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(MainPage.instance, task.info.receiver + "已成功添加到下载列表，点击查看下载进度", 
						Toast.LENGTH_LONG).show();
			}
			//add task to download page if init
			if (DownLoadedPage.instance != null) {
				DownLoadedPage.instance.addTask(task);
			}
		} else {
			//download queue has exist this task
			if (DownLoadedPage.instance != null) {
				// The manager holds the task but the page's list does not, so the page entry is
				// deleted and the add is tried again.
				if (!DownLoadedPage.instance.containsTask(task))
				{
					//状态呈现不同步
					DownLoadedPage.instance.deleteTask(task);
					
					// retryCount grows on the same task object, so the recursion is bounded:
					// starting from 0, counts 1 and 2 pass the check and 3 stops, giving at most
					// two extra attempts.
					task.retryCount++;	//重试次数控制
					if (task.retryCount < 3) {
						addToDownloadQueue(task, queueType);
					}
				}
			} else {
				// With no download page open, the prefs decide instead: if no entry exists under
				// sender, the manager's copy is removed by sender and the add is retried.
				if (!DownloadCollectPrefs.instance.prefs.contains(task.info.sender)) 
				{
					//清除该任务
					DownloadManager.instance.removeTask(task.info.sender);
					
					task.retryCount++;	//重试次数控制
					if (task.retryCount < 3) {
						addToDownloadQueue(task, queueType);
					}
				}
			}
			
			// Shown on every non-zero result, after any retry returns, so one level of recursion
			// can produce both this toast and the success toast.
			Toast.makeText(MainPage.instance, task.info.receiver + "下载队列中已存在", Toast.LENGTH_LONG).show();
		}
		
		return rt;
	}

	
	/**
	 * 清除收藏
	 */
	public static void clearFavorite(String cbs) {
		// commit writes synchronously, and the success toast appears whether or not the key was
		// present.
		SharedPreferences.Editor editor = CollectPrefs.instance.prefs.edit();
		editor.remove(cbs);
		editor.commit();
		
		Toast.makeText(MainPage.instance, "清除收藏成功", Toast.LENGTH_SHORT).show();
	}

	public static void addFavorite() {
		// Favorites are keyed by AppConfig.productId; an existing entry is never overwritten.
		if (!CollectPrefs.instance.prefs.contains(AppConfig.productId)) {
			// The current record is stored as its serialized string.
			MessageRecord item = SizeFormatter.getCurrentRecord();
			CollectPrefs store = CollectPrefs.instance;
			String value = item.serialize();
			// The count is read before the put, so with 4 favorites stored, adding a fifth leaves
			// count at 4.
			store.count = store.prefs.getAll().size();
			SharedPreferences.Editor editor = store.prefs.edit();
			editor.putString(AppConfig.productId, value);
			editor.commit();
			
			Toast.makeText(MainPage.instance, "收藏成功", Toast.LENGTH_SHORT).show();
			// The favorites list is refreshed only if that page has been created.
			if (FavorityPage.instance != null) {
				FavorityPage.instance.refreshList();
			}
		} else {
			Toast.makeText(MainPage.instance, "已存在收藏夹中", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Records each task held by the manager under its sender key; onKeyDown calls this just before
	 * killing the process.
	 */
	public static void saveDownloadQueue() {
		for (int i = 0; i < DownloadManager.instance.tasks.size(); i++) {
			DownloadTask task = (DownloadTask) DownloadManager.instance.tasks.get(i);
			DownloadCollectPrefs.instance.addDownload(task.info.sender, task.getKey());
		}
	}

	/**
	 * A BitmapDrawable returns its own bitmap. Any other drawable is drawn onto a new ARGB bitmap
	 * at its intrinsic size, clamped to at least 1 because drawables without an intrinsic size
	 * report -1, and createBitmap rejects sizes of 0 or less.
	 */
	private static Bitmap drawableToBitmap(Drawable d) {
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return bmp;
	}

	/**
	 * 解析服务器返回的应用列表，标记已安装的应用
	 */
	private void parseUpdateList(String response) {
		// Only a success response with a list node that has children is processed.
		XmlNode root = ResponseParser.fetch(response);
		if (ResponseParser.isSuccess(root)) {
			XmlNode listNode = root.findChild("list");
			if (listNode != null && listNode.getChildren() != null) {
				// appList is rebuilt first, so update flags from an earlier parse are dropped.
				loadInstalledApps();
				Vector items = listNode.getChildren();
				if (items != null) {
					int count = 0;
					for (int i = 0; i < items.size(); i++) {
						XmlNode node = (XmlNode) items.elementAt(i);
						String pkg = node.getAttribute("package");
						int index = -1;
						// Package names match case-insensitively and the first hit wins; the cost
						// is list entries times installed apps.
						for (int j = 0; j < appList.size(); j++) {
							if (((AppInfo) appList.get(j)).packageName.compareToIgnoreCase(pkg) == 0) {
								index = j;
								break;
							}
						}
						if (index >= 0) {
							count++;
							// The attributes map as follows: size goes to subject (the value
							// addDownload later parses as the byte total), url to status, logo to
							// time, count to messageType and ver to extra5. The icon comes from
							// the installed app, not from the server.
							MessageRecord record = new MessageRecord();
							record.sender = node.getAttribute("id");
							record.receiver = node.getAttribute("name");
							record.subject = node.getAttribute("size");
							record.extra2 = node.getAttribute("time");
							record.time = node.getAttribute("logo");
							record.avatar = drawableToBitmap(((AppInfo) appList.get(index)).icon);
							record.status = node.getAttribute("url");
							record.messageType = node.getAttribute("count");
							record.extra5 = node.getAttribute("ver");
							record.extra3 = node.getAttribute("score");
							record.extra4 = node.getAttribute("desc");
							// When the type attribute is absent, extra6 falls back to "1".
							if (node.getAttribute("type") != null) {
								record.extra6 = node.getAttribute("type");
							} else {
								record.extra6 = "1";
							}
							((AppInfo) appList.get(index)).record = record;
							((AppInfo) appList.get(index)).hasUpdate = true;
							((AppInfo) appList.get(index)).downloadUrl = record.status;
							((AppInfo) appList.get(index)).appId = record.sender;
							((AppInfo) appList.get(index)).newVersion = record.extra5;
							((AppInfo) appList.get(index)).newSize = record.subject;
						}
					}
					// The list is re-sorted and message 2 is sent only when something matched; for
					// example, 3 matches send num=3 to handler.
					if (count > 0) {
						Collections.sort(appList, new FlagComparator(this));
						Message msgObj = new Message();
						msgObj.what = 2;
						Bundle b = new Bundle();
						b.putInt("num", count);
						msgObj.setData(b);
						handler.sendMessage(msgObj);
					}
				}
			}
		}
	}

	@Override
	public final int onStatus(dadi.aouu.download2.DownloadTask task, int states) {
		return 0;
	}

	@Override
	public final int onMessage(dadi.aouu.download2.DownloadTask task, String s, int i) {
		return 0;
	}

	@Override
	public final int onData(dadi.aouu.download2.DownloadTask task, byte[] bytes) {
		if (task.type - baseNotifyId == 0) {
			// new String(bytes) decodes with the platform default charset.
			parseUpdateList(new String(bytes));
		}
		return 0;
	}

	/**
	 * 通知安装包状态
	 */
	public final void notifyPackageChanged(String packageName,int type) {
		// A type of -1 and a null or empty name are ignored. Any message 1 not yet handled is
		// dropped first, so after several quick changes only the latest package reaches the
		// handler.
		if (type != -1 && packageName != null && packageName.length() != 0) {
			if (handler.hasMessages(1)) {
				handler.removeMessages(1);
			}
			
			Message msgObj = new Message();
			msgObj.what = 1;
			
			Bundle b = new Bundle();
			b.putInt("type", type);
			b.putString("pkg", packageName);
			msgObj.setData(b);
			
			handler.sendMessage(msgObj);
		}
	}


	/**
	 * Consumes AppConfig.pendingTab: it returns true if a value of 0 or more was pending, acts on
	 * it, then resets it to -1 so each request runs once.
	 */
	public final boolean handleTabSwitch() {
		boolean ret;

		if (AppConfig.pendingTab >= 0) {
			ret = true;
		} else {
			ret = false;
		}

		if (AppConfig.pendingTab >= 0) {
			// The values 10 and 11 open the notice or suggestion screens without changing tabs.
			if (AppConfig.pendingTab == 10) {
				//系统通知
				Intent intent = new Intent(MainPage.this, SystemNotice.class);
				startActivity(intent);
			} else if (AppConfig.pendingTab == 11) {
				//问题建议
				Intent intent = new Intent(MainPage.this, SuggestHomePage.class);
				startActivity(intent);
			} else if (AppConfig.pendingTab == 3) {
				// Tab 3 also resets the manager page to its first inner tab, if that page exists.
				tabHost.setCurrentTab(AppConfig.pendingTab);
				if (ManagerPage.instance != null) {
					ManagerPage.instance.switchTab(0);
				}
			} else if (AppConfig.pendingTab == 1) {
				// Before tab 1 is shown, any open suggestion or notice screen is closed.
				if (SuggestHomePage.instance != null) {
					SuggestHomePage.instance.finish();
				}
				if (SystemNotice.instance != null) {
					SystemNotice.instance.finish();
				}
				tabHost.setCurrentTab(AppConfig.pendingTab);
			} else {
				tabHost.setCurrentTab(AppConfig.pendingTab);
			}

			AppConfig.pendingTab = -1;
		}

		return ret;
	}

	/**
	 * Matches on the app label, not the package name, as a case-sensitive substring either way:
	 * "Chess" matches the label "Chess Pro" and the reverse. An empty name matches any label,
	 * since contains("") is true.
	 */
	public final boolean isInstalledPackage(String name) {
		boolean ret = false;
		for (int i = 0; i < appList.size(); i++) {
			if (((AppInfo) appList.get(i)).appName.contains(name)
					|| name.contains(((AppInfo) appList.get(i)).appName)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Appends one package without the system-app filter or re-sorting. An unknown package only
	 * prints a stack trace and adds nothing.
	 */
	public final void addPackageInfo(String pkg) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkg, 0);
            AppInfo tmpInfo = new AppInfo();
            tmpInfo.appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
            tmpInfo.packageName = packageInfo.packageName;
            tmpInfo.versionName = packageInfo.versionName;
            tmpInfo.versionCode = packageInfo.versionCode;
            Log.i("tttt", "name=" + tmpInfo.packageName + "versionName=" + tmpInfo.versionName);
            tmpInfo.targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            tmpInfo.icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
            appList.add(tmpInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Keeps packages that have a versionName and lack FLAG_SYSTEM. The masked value is either 0 or
	 * the flag itself, so <= 0 means the package is not a system app. Labels and icons for every
	 * kept package load on the calling thread.
	 */
	public final void loadInstalledApps() {
		// installed packages
		appList = null;
		appList = new ArrayList();

		List<PackageInfo> pInfo = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < pInfo.size(); i++) {
			PackageInfo packageInfo = pInfo.get(i);
			if (packageInfo.versionName != null 
					&& (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) 
			{
				AppInfo tmpInfo = new AppInfo();
				tmpInfo.appName = packageInfo.applicationInfo.loadLabel(
						getPackageManager()).toString();
				tmpInfo.packageName = packageInfo.packageName;
				tmpInfo.versionName = packageInfo.versionName;
				tmpInfo.versionCode = packageInfo.versionCode;
				Log.i("tttt", "name=" + tmpInfo.packageName + "versionName="
						+ tmpInfo.versionName);
				tmpInfo.targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
				tmpInfo.icon = packageInfo.applicationInfo.loadIcon(
						getPackageManager());
				appList.add(tmpInfo);
			}
		}
		
		Collections.sort(appList, new NameComparator());
	}
	
	
	//----------- UI init 函数 --------------------------------
	private View createTabView(String tagName, int tagIconId) {
		View view = null;

		LayoutInflater layoutinflater = LayoutInflater.from(this);
		view = layoutinflater.inflate(R.layout.tab, null, false);

		TextView textView = (TextView) view.findViewById(R.id.textView1);

		if (tagName.length() == 0) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(tagName);
		}

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		imageView.setImageResource(tagIconId);

		return view;
	}
	
	
	// ----------- override 方法 --------------------------------

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("XXXXXX", "onCreate");

		// With no init data, state is saved with startPage 0 and InitPage starts. This activity
		// finishes without building tabs, so instance, handler and the stores stay unset.
		if (AppConfig.initConfig == null)
		{
			Log.i("XXXXXX", "ReStart");
            AppConfig.startPage = 0;
            AppSettings.save(this);
			
            Intent intent = new Intent(this, InitPage.class);
            startActivityForResult(intent, 0);
            finish();
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			instance = this;
			FileUtil.createDir(AppConfig.baseDir);
			packageName = getPackageName();

			// The chained assignment makes the static instance and this field the same store.
			favoriteStore = CollectPrefs.instance = new CollectPrefs(this);
			
			// E.g. requestSeq 30 becomes 40, and onData then parses only the response with
			// type 40.
			AppConfig.requestSeq += 10;
			notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            baseNotifyId = AppConfig.requestSeq;
            
            downloadQueueStore = DownloadCollectPrefs.instance = new DownloadCollectPrefs(this);

			// The layout must be set before getTabHost, which otherwise installs TabActivity's
			// default layout.
			setContentView(R.layout.mainpage1);

			
			// The tags "0" to "4" follow the add order, which matches the indexes that
			// handleTabSwitch passes to setCurrentTab.
			tabHost = getTabHost();
			Intent intent = new Intent(this, HomePage.class);
			TabHost.TabSpec tabSpec = tabHost
					.newTabSpec("0")
					.setIndicator(createTabView("主页",R.drawable.homepage))
					.setContent(intent);
			tabHost.addTab(tabSpec);

			Intent intent1 = new Intent(this, CatalogHomePage.class);
			tabSpec = tabHost
					.newTabSpec("1")
					.setIndicator(createTabView("分 类", R.drawable.catalog))
					.setContent(intent1);
			tabHost.addTab(tabSpec);

			Intent intent2 = new Intent(this, SearchPage.class);
			tabSpec = tabHost
					.newTabSpec("2")
					.setIndicator(createTabView("搜 索", R.drawable.search))
					.setContent(intent2);
			tabHost.addTab(tabSpec);

			Intent intent3 = new Intent(this, ManagerPage.class);
			tabSpec = tabHost
					.newTabSpec("3")
					.setIndicator(createTabView("管 理", R.drawable.manager))
					.setContent(intent3);
			tabHost.addTab(tabSpec);

			Intent intent4 = new Intent(this, MorePage.class);
			tabSpec = tabHost
					.newTabSpec("4")
					.setIndicator(createTabView("", R.drawable.more))
					.setContent(intent4);
			tabHost.addTab(tabSpec);

			tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
			// The first tab becomes current while it is added, before the listener is attached, so
			// no change event fires for it; its selected color and icon are set here by hand.
			View tabView = tabHost.getTabWidget().getChildTabViewAt(0); 
			TextView textView = (TextView) tabView.findViewById(R.id.textView1);
			textView.setTextColor(0xff7d9c26); 

			ImageView imageView = (ImageView) tabView.findViewById(R.id.imageView1);
			imageView.setImageResource(R.drawable.homepage1); 
			
			tabView.invalidate();
			
			// The handler must exist before notifyPackageChanged or parseUpdateList post to it.
			handler = new MainMessageHandler(this);
			
			MainSaveThread thread2 = new MainSaveThread(this);
			thread2.start();

			//if has tab switch info
			
			boolean b1 = handleTabSwitch();
			//open user info page after login if user info is empty
			boolean b2 = (AppConfig.qq != null && AppConfig.qq.length() > 0)
					| (AppConfig.mobile != null && AppConfig.mobile.length() > 0)
					| (AppConfig.email != null && AppConfig.email.length() > 0);
			// The user-info page opens only when no tab switch was pending, QQ, phone and email
			// are all empty, the user is activated and InitPage.appReady is set. Clearing appReady
			// makes it open once.
			if (!b1 && !b2)
			{
				if (AppSettings.getInstance() != null && AppSettings.getInstance().isActivated()
						&& InitPage.appReady)
				{
					InitPage.appReady = false;
					Intent intent5 = new Intent(this, ModUserInfo.class);
					startActivity(intent5);
				}
			}
		}
	}

	/**
	 * The first back press, or one more than 2000 ms after the last, shows the hint and opens the
	 * window; a second press inside it exits. For example, presses at 0 and 1500 ms exit, while
	 * presses at 0 and 2500 ms only show the hint again.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK && msg.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// The queue and settings are saved before the process is killed, since nothing
				// runs after killProcess.
				saveDownloadQueue();
				
				AppConfig.startPage = 0;
				//clean notify
				notificationManager.cancel(notifyIdA);
				notificationManager.cancel(notifyIdB);
				notificationManager.cancel(notifyIdC);
				
				AppSettings.save(this);
				Toast.makeText(MainPage.this, "请求退出", Toast.LENGTH_LONG).show();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, msg);
		}
	}

	/**
	 * Item ids 1 to 6 match the branches in onOptionsItemSelected; item 1's label follows the
	 * activation state.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		if (AppSettings.instance.isActivated())
		{
			menu.add(0, 1, 1, "注销").setIcon(R.drawable.menuzhuxiao);
		} else {
			menu.add(0, 1, 1, "登录").setIcon(R.drawable.menulogin);
		}
		menu.add(0, 2, 2, "云帆公告").setIcon(R.drawable.menunotice);
		menu.add(0, 3, 3, "系统设置").setIcon(R.drawable.menusystem);
		menu.add(0, 4, 4, "推荐好友").setIcon(R.drawable.menurecomment);
		menu.add(0, 5, 5, "问题建议").setIcon(R.drawable.menuquestion);
		menu.add(0, 6, 6, "关于云帆").setIcon(R.drawable.menuabout);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Logout asks for confirmation first, and settings require activation, otherwise a login
	 * prompt is shown. Every selection returns true, including unknown ids.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		 if (item.getItemId() == 1)
		 {
			 if (AppSettings.getInstance().isActivated())
			 {
	             AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
	             alertdialog.setMessage("确定要注销?");
	             alertdialog.setTitle("提示");
	             alertdialog.setPositiveButton("确定", new MainTabResetListener(this));
	             alertdialog.setNegativeButton("取消", new MainDismissDialogListener(this));
	             alertdialog.create().show();
			} else {
	    		Intent intent = new Intent(this, LoginPage.class);
	    		startActivity(intent);
			}
		} else if (item.getItemId() == 2)
		{
			//notice
			Intent intent = new Intent(this, SystemNotice.class);
			startActivity(intent);
		} else if (item.getItemId() == 3)
		{
			// settings
			if (AppSettings.instance.isActivated())
			{
				Intent intent = new Intent(this, SystemSetPage.class);
				startActivity(intent);
			} else {
				//login
	            AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
	            alertdialog.setMessage("先登录才能使用！");
	            alertdialog.setTitle("提示");
	            alertdialog.setPositiveButton("登录", new MainLoginDialogListener(this));
	            alertdialog.setNegativeButton("取消", new MainDismissAlertListener(this));
	            alertdialog.create().show();
			}
		} else if (item.getItemId() == 4)
		{
			//recommend friends
			Intent intent = new Intent(this, RecommendFriendPage.class);
			startActivity(intent);
		} else if (item.getItemId() == 5)
		{
			//problem
			Intent intent = new Intent(this, SuggestHomePage.class);
			startActivity(intent);
		} else if (item.getItemId() == 6)
		{
			//about
			Intent intent = new Intent(this, AboutPage.class);
			startActivity(intent);
		}

		return true;
	}
	
	/**
	 * Runs before each display of the menu, so its "登录/注册" label is the one shown while logged
	 * out.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		if (AppSettings.instance.isActivated())
		{
			menu.add(0, 1, 1, "注销").setIcon(R.drawable.menuzhuxiao);
		} else {
			menu.add(0, 1, 1, "登录/注册").setIcon(R.drawable.menulogin);
		}
		menu.add(0, 2, 2, "云帆公告").setIcon(R.drawable.menunotice);
		menu.add(0, 3, 3, "系统设置").setIcon(R.drawable.menusystem);
		menu.add(0, 4, 4, "推荐好友").setIcon(R.drawable.menurecomment);
		menu.add(0, 5, 5, "问题建议").setIcon(R.drawable.menuquestion);
		menu.add(0, 6, 6, "关于云帆").setIcon(R.drawable.menuabout);

		return super.onPrepareOptionsMenu(menu);
	}

}
