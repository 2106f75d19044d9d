/*
 * Runs the app's launch screen: onCreate sets up the window, shared singletons, icon size, start
 * page and network proxy, then either brings an already running start page to the front or queues
 * a home-data request. The download layer calls back into onStatus, onMessage and onData, using
 * the task type relative to pageIndex to tell them apart: offset 0 is the home response, offset 1
 * is an update package. onData stores response sections as shared static nodes in AppConfig, then
 * the static loaders turn them into AppConfig fields and lists. Finally it posts a message code to
 * the handler, which drives what happens next.
 */
package dadi.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import dadi.aouu.Menu.NoticeNotfActivity;
import dadi.aouu.PhoneNumManager.PhoneNumManager;
import dadi.app.RechargePage.RechargePage;
import dadi.aouu.model.Album;
import dadi.aouu.model.Category;
import dadi.aouu.model.ChargeGroup;
import dadi.aouu.model.SearchResult;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.NetworkUtil;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.image.NoticeDatabase;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.uiitem.ImageMenuAdapter;
import dadi.aouu.uiitem.TopBarAdapter;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.DeviceInfo;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.NoticePrefs;
import dadi.aouu.util.PreferenceCache;
import dadi.aouu.util.RechargePrefs;
import dadi.aouu.util.ResultCodes;

import java.io.File;
import java.util.Vector;

public class InitPage extends BaseActivity implements TaskListener
{
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static InitPage instance = null;
	/**
	 * Stays true until the first home response reaches onData; it picks the splash layout in
	 * onCreate and limits subscription loading and the update prompt to that first response.
	 */
	public static boolean firstLaunch = true;
	public static boolean appReady = true;
	public DownloadManager netTask;
	/**
	 * Second manager that receives the same wap proxy as the shared DownloadManager when the APN
	 * needs one.
	 */
	public dadi.aouu.download.DownloadManager wapProxy;
	/**
	 * Forms part of the update file name, "update/" + apkPrefix + apkVersion + ".apk", when the
	 * package download finishes in onData.
	 */
	public long apkVersion;
	/**
	 * Set to this in onCreate and passed to every addTask call so callbacks come back here; it is
	 * null until onCreate runs, so loadHomeData must not run earlier.
	 */
	public TaskListener listener = null;
	/**
	 * A fixed id, so each showNotice call replaces the previous notice instead of adding another.
	 */
	public int notificationId = 13489889;
	public ProgressDialog progressDialog;
	public boolean initialized = false;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
	 * the first press always show the hint.
	 */
	public long lastBackPressTime = 0;

	/**
	 * Picks the request builder by AppConfig.startPage (0, 1 or 2) and queues it on the shared
	 * DownloadManager against sessionUrl, passing pageIndex; onData treats a task whose type
	 * equals pageIndex as this response. Any other startPage value queues nothing, so no callback
	 * follows.
	 */
	public final void loadHomeData()
	{
		String url = "";

		switch (AppConfig.startPage)
		{
		case 0: // M
			url = XmlBuilder.buildDownloadHome();
			DownloadManager.instance.addTask(AppConfig.sessionUrl, url, this.listener, this.pageIndex);
			break;
		case 1: // PS
			url = XmlBuilder.buildPsHome();
			DownloadManager.instance.addTask(AppConfig.sessionUrl, url, this.listener, this.pageIndex);
			break;
		case 2: // HM
			url = XmlBuilder.buildHmHome();
			DownloadManager.instance.addTask(AppConfig.sessionUrl, url, this.listener, this.pageIndex);
			break;
		}
	}

	/**
	 * Builds a horizontal, determinate progress dialog, shows it at once and returns it so the
	 * caller can update it; because it cannot be cancelled, the back key does not close it and
	 * only its button, handled by InitExitListener, does.
	 */
	public final ProgressDialog showProgressDialog(Context cnx, String progressMsg)
	{
		ProgressDialog pbDownload = new ProgressDialog(cnx);
		pbDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pbDownload.setMessage(progressMsg);
		pbDownload.setCancelable(false);
		pbDownload.setIndeterminate(false);
		pbDownload.setButton("取消", new InitExitListener(this));
		pbDownload.show();
		return pbDownload;
	}

	/**
	 * Copies child texts of the stored init node into AppConfig fields; a null node leaves the
	 * earlier values in place.
	 */
	static public void loadInitConfig()
	{
		XmlNode initConfig = AppConfig.initConfig;

		if (initConfig != null)
		{
			AppConfig.clientServerPhone = initConfig.getChildText("clientservertelphone"); // 客服电话
			AppConfig.forciblyUpdate = initConfig.getChildText("forciblyupdate");  // 1 表示需要升级，0 表示无需升级
			AppConfig.sCode = initConfig.getChildText("s_c");
			AppConfig.updateUrl = initConfig.getChildText("url");  // 升级URL
			AppConfig.commendMsg = initConfig.getChildText("commendmsg");
			AppConfig.payReminder = initConfig.getChildText("pay_reminder"); // 计费提醒

			// An absent or "0" forced-update flag together with a non-empty url becomes "2". For
			// example, forciblyupdate="0" with a url gives "2", and onData then treats "2" like
			// "1" and posts the update message.
			if (AppConfig.forciblyUpdate == null || AppConfig.forciblyUpdate.equalsIgnoreCase("0"))
				if (AppConfig.updateUrl != null && AppConfig.updateUrl.length() > 0)
					AppConfig.forciblyUpdate = "2";
		}


	}

	/**
	 * Copies login fields from the stored login node into AppConfig; a null node leaves them
	 * unchanged.
	 */
	static public void loadLoginConfig()
	{
		XmlNode loginConfig = AppConfig.loginConfig;

		if (loginConfig != null)
		{
			AppConfig.mobile = loginConfig.getChildText("mobile");
			AppConfig.qq = loginConfig.getChildText("qq");
			AppConfig.email = loginConfig.getChildText("email");
			AppConfig.payPassFlag = loginConfig.getChildText("paypassflag");
			AppConfig.userId = loginConfig.getChildText("userid");
		}
	}

	/**
	 * Rebuilds AppConfig.noticeItems from the stored list node; a null node returns before
	 * clearing, so the old items stay.
	 */
	static public void loadNoticeList()
	{
		XmlNode list = AppConfig.noticeList; // work on a local copy of the shared node

		if (list == null)
			return;

		// Removes index 0 as many times as there were items, which empties the list, so a repeated
		// response replaces entries instead of adding duplicates.
		int noticeCnt  = AppConfig.noticeItems.size();
		for (int i = 0; i < noticeCnt; i++)
			AppConfig.noticeItems.remove(0);

		// Each child becomes an Album with its attributes placed in reused fields (logo→title,
		// name→year, tab_label→artist, note→genre); each grandchild becomes a ChargeGroup whose
		// contents depend on its type attribute.
		Vector vector_l = list.getChildren();

		Log.i("aouu", "notice_list.size()::" + vector_l.size());

		for (int i = 0; i < vector_l.size(); i++)
		{
			XmlNode nItemNode = (XmlNode) vector_l.elementAt(i);
			Album nItem = new Album();

			nItem.title = nItemNode.getAttribute("logo");
			Log.i("aouu", "nItem.logourl::" + nItem.title);

			nItem.year = nItemNode.getAttribute("name");
			Log.i("aouu", "nItem.name::" + nItem.year);

			nItem.artist = nItemNode.getAttribute("tab_label");
			Log.i("aouu", "nItem.tab_label::" + nItem.artist);

			nItem.genre = nItemNode.getAttribute("note");
			Log.i("aouu", "nItem.note ::" + nItem.genre);

			Vector nP_vector = nItemNode.getChildren();
			for (int j = 0; j < nP_vector.size(); j++)
			{
				XmlNode nPNode = (XmlNode) nP_vector.elementAt(j);
				ChargeGroup nPItem = new ChargeGroup();

				nPItem.id = nPNode.getAttribute("id");
				nPItem.name = nPNode.getAttribute("name");
				nPItem.type = nPNode.getAttribute("type");

				// Type "1" reads label, is_phone and desc, and maps each p_list entry's id, name
				// and price into keyword, url and snippet.
				if (nPItem.type.equals("1")) // type--1
				{
					nPItem.label = nPNode.getChildText("label");
					nPItem.isPhone = nPNode.getChildText("is_phone");
					nPItem.desc = nPNode.getChildText("desc");

					Vector p_lit_vector = nPNode.findChild("p_list").getChildren();

					Log.i("aouu", "p_list_vector()::" + p_lit_vector.size());

					for (int k = 0; k < p_lit_vector.size(); k++)
					{
						XmlNode p_pNode = (XmlNode) p_lit_vector.elementAt(k);
						SearchResult o_p = new SearchResult();
						o_p.keyword = p_pNode.getAttribute("id");
						o_p.url = p_pNode.getAttribute("name");
						o_p.snippet = p_pNode.getAttribute("price");
						nPItem.items.add(o_p);
					}

					nItem.songs.add(nPItem);
				}
				else if (nPItem.type.equals("2")) // type--2
				{
					nPItem.desc = nPNode.getChildText("desc");
					Vector p_lit_vector = nPNode.findChild("p_list").getChildren();

					for (int k = 0; k < p_lit_vector.size(); k++)
					{
						XmlNode p_pNode = (XmlNode) p_lit_vector.elementAt(k);
						SearchResult o_p = new SearchResult();
						o_p.keyword = p_pNode.getAttribute("id");
						o_p.url = p_pNode.getAttribute("name");
						o_p.source = p_pNode.getAttribute("rate");
						nPItem.items.add(o_p);
					}

					nItem.songs.add(nPItem);
				}
				else if (nPItem.type.equals("3")) // type--3  
				{
					nPItem.desc = nPNode.getChildText("desc");
					Vector sub_cate_vector = nPNode.findChild("sub_cate_list").getChildren();

					for (int k = 0; k < sub_cate_vector.size(); k++)
					{
						XmlNode sub_cate_Node = (XmlNode) sub_cate_vector.elementAt(k);
						Category nRechargePItem = new Category();

						nRechargePItem.label = sub_cate_Node.getAttribute("name");

						Log.i("aouu", "nRechargePItem.name  ::" + nRechargePItem.label) ;

						Vector nRecharge_p_vector = sub_cate_Node.getChildren();
						// Only this level checks for a null child vector; a sub-category without
						// children is still added, just empty.
						if (nRecharge_p_vector != null)
						{
							for (int k_p = 0; k_p < nRecharge_p_vector.size(); k_p++)
							{
								XmlNode p_pNode = (XmlNode) nRecharge_p_vector.elementAt(k_p);
								SearchResult o_p = new SearchResult();
								o_p.keyword = p_pNode.getAttribute("id");
								o_p.url = p_pNode.getAttribute("name");
								o_p.snippet = p_pNode.getAttribute("price");
								nRechargePItem.items.add(o_p);
							}
						}
						nPItem.subCategories.add(nRechargePItem);
					}

					nItem.songs.add(nPItem);
				}
				else if (nPItem.type.equals("4")) // type--4
				{
					nPItem.desc = nPNode.getChildText("desc");
					nItem.songs.add(nPItem);
				}
			}		
			// The Album is added even when none of its groups matched a known type.
			AppConfig.noticeItems.add(nItem);
		}
	}

	/**
	 * Rebuilds AppConfig.subscriptionItems from the notice_list node found under init; if the node
	 * or its children are null it returns before clearing. Each raw item node is kept and, when
	 * the database exists, stored with its s_t, id, s_d and s_c attributes.
	 */
	private void loadSubscriptions()
	{
		XmlNode node = AppConfig.subscriptionNode;

		if (node == null)
			return;

		Vector items = node.getChildren();

		if (items == null)
			return;

		String id, type, code, descr;
		int count = AppConfig.subscriptionItems.size();

		for (int i = 0; i < count; i++)
			AppConfig.subscriptionItems.remove(0);

		for (int i = 0; i < items.size(); i++)
		{
			XmlNode item = (XmlNode) items.elementAt(i);
			id = item.getAttribute("id");
			type = item.getAttribute("s_t");
			code = item.getAttribute("s_c");
			descr = item.getAttribute("s_d");
			AppConfig.subscriptionItems.add(item);

			if (NoticeDatabase.instance != null)
				NoticeDatabase.instance.insertNotice(type, id, descr, code);
		}

		// Message 4 is posted only when at least one item was loaded and autoSync is on.
		if (AppConfig.subscriptionItems.size() > 0 && AppConfig.autoSync)
			sendMessage(4, null);
	}

	/**
	 * Progress callback; only the update-package task (type pageIndex + 1) is forwarded, as
	 * message 102 carrying total under "percent". It always returns 0.
	 */
	@Override
	public final int onStatus(DownloadTask task, int total)
	{
		Message msg = null;
		Bundle data = null;

		if (task.type - pageIndex == 1)
		{
			msg = new Message();
			data = new Bundle();
			data.putInt("percent", total);
			msg.setData(data);
			msg.what = 102;
			handler.sendMessage(msg);
		}

		return 0;
	}

	/**
	 * Only code -102 is forwarded, as message -3 with the text under "content"; other codes are
	 * ignored.
	 */
	@Override
	public final int onMessage(DownloadTask task, String msg, int code)
	{
		Bundle data;

		if (code == -102)
		{
			data = new Bundle();
			data.putString("content", msg);
			sendMessage(-3, data);
		}

		return 0;
	}

	/**
	 * Handles finished downloads: offset 0 is the home response parsed into AppConfig, offset 1 is
	 * the finished update package.
	 */
	@Override
	public final int onData(DownloadTask task, byte[] data)
	{
		Bundle bundle = null;

		if (task.type - pageIndex == 0)
		{
			// The flag is read and cleared before parsing, so even a failed first response makes
			// every later one count as not first.
			boolean isFirst = firstLaunch;
			firstLaunch = false;

			// The bytes are decoded with the platform default charset.
			XmlNode root = ResponseParser.fetch(new String(data));

			if (ResponseParser.isSuccess(root))
			{
				String session = root.getChildText("jsessionid");

				// A non-empty session id changes sessionUrl to baseUrl + ";jsessionid=" + id, for
				// example base;jsessionid=ABC, which later loadHomeData requests use.
				if (session != null && session.length() > 0)
				{
					AppSettings.getInstance().setActivated(true);

					AppConfig.sessionId = session;
					AppConfig.sessionUrl = AppConfig.baseUrl + ";jsessionid=" + AppConfig.sessionId;
					AppSettings.getInstance().setActivated(true);
				}

				// Each section replaces its AppConfig node only when it is present and has
				// children; a missing section leaves the node from an earlier response in place.
				XmlNode node = root.findChild("init");

				if (node != null && node.getChildren() != null)
				{
					AppConfig.initConfig = node;
				
					XmlNode subNode = node.findChild("notice_list");
					if (subNode != null && subNode.getChildren() != null)
						AppConfig.subscriptionNode = subNode;
				}

				node = root.findChild("login");
				if (node != null && node.getChildren() != null)
					AppConfig.loginConfig = node;

				node = root.findChild("recommend_list");
				if (node != null && node.getChildren() != null)
					AppConfig.recommendList = node;

				node = root.findChild("softcate_list");
				if (node != null && node.getChildren() != null)
					AppConfig.softCateList = node;

				node = root.findChild("gamecate_list");
				if (node != null && node.getChildren() != null)
					AppConfig.gameCateList = node;

				node = root.findChild("special_list");
				if (node != null && node.getChildren() != null)
					AppConfig.specialList = node;

				node = root.findChild("bookcate_list");
				if (node != null && node.getChildren() != null)
					AppConfig.bookCateList = node;

				node = root.findChild("keywords");
				if (node != null && node.getChildren() != null)
					AppConfig.keywordList = node;

				node = root.findChild("list");

				if (node != null && node.getChildren() != null)
					AppConfig.noticeList = node;

				// Runs on every successful response and may rebuild from a list node kept from an
				// earlier response.
				loadNoticeList();

				// A negative count is ignored, so the previous cloud count stays.
				if (root.findChild("contact") != null)
				{
					int index = ResponseParser.getInt(root, "contact");

					if (index >= 0)
						AppConfig.cloudContactCount = index;
				}

				if (root.findChild("sms") != null)
				{
					int index = ResponseParser.getInt(root, "sms");

					if (index >= 0)
						AppConfig.cloudSmsCount = index;
				}

				// Order matters: loadInitConfig sets forciblyUpdate, and the check just below
				// reads it.
				if (isFirst)
					loadSubscriptions();

				loadInitConfig();
				loadLoginConfig();

				// On the first response, a flag of "1" or "2" posts message 3; otherwise, and on
				// every later response, the message code is startPage itself (0, 1 or 2).
				if (isFirst && ("1".equalsIgnoreCase(AppConfig.forciblyUpdate) ||
						"2".equalsIgnoreCase(AppConfig.forciblyUpdate)))
					sendMessage(3, null);
				else
					sendMessage(AppConfig.startPage, null);
			}
			else
			{
				// On failure the server's msg text wins over the text derived from res; codes 0, 2
				// and 3 post -1, -2 and -3, and any other code posts nothing.
				String res = root.getChildText("res");
				String msg = root.getChildText("msg");
				int    code = ResultCodes.parseCode(res);
				String text = ResponseParser.describeCode(code);

				bundle = new Bundle();

				if (msg != null && !msg.equals(""))
					bundle.putString("content", msg);
				else
					bundle.putString("content", text);

				if (code == 0)
					sendMessage(-1, bundle);
				else if (code == 2)
					sendMessage(-2, bundle);
				else if (code == 3)
					sendMessage(-3, bundle);
			}
		}
		else if (task.type - pageIndex == 1)
		{
			String filename = FileUtil.resolvePath("update/" + AppConfig.apkPrefix + apkVersion + ".apk");

			File file = new File(filename);

			FileUtil.prepareFile(filename);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + filename), "application/vnd.android.package-archive");
			startActivityForResult(intent, 0);

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

		return 0;
	}

	/**
	 * Posts a status-bar notice with default sound; tapping it opens NoticeNotfActivity in a new
	 * task with the extra "Notification" set to 0. The first Notification object only carries the
	 * icon and defaults into the builder.
	 */
	public final void showNotice(String msg)
	{
		String title = "系统公告";

		Intent notificationIntent = new Intent(this, NoticeNotfActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra("Notification", 0);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification();
		notification.icon = R.drawable.notices;
		notification.tickerText = msg;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(msg).setDefaults(notification.defaults)
				.setContentTitle(title).setContentText(msg).setContentIntent(contentIntent).build();
		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Back press is a two-step exit: a press more than 2000 ms after the last hint shows the hint
	 * again. For example, a hint at 10000 and a press at 11500 (gap 1500) exits, while a press at
	 * 12500 (gap 2500) shows the hint and resets the time. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (System.currentTimeMillis() - lastBackPressTime > 2000)
			{
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}
			else 
			{
				//--保存下载队列
				MainPage.saveDownloadQueue();
				// Before the process is killed, the download queue and settings are saved, with
				// startPage reset to 0 so the next launch opens page 0.
				AppConfig.startPage = 0;
				AppSettings.save(this);
				Toast.makeText(this, "请求退出", Toast.LENGTH_LONG).show();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}

		}
		else 
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("aouuXXXX", "onCreate");

		Log.i("XXXXXX", " initpage onCreate");
		
		//--去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//--保证屏幕常亮
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The notice database is created and its table ensured only when no instance exists yet.
		if (NoticeDatabase.instance == null)
			new NoticeDatabase(this).ensureTable();

		// instance and listener are set before any request is queued, so callbacks reach this
		// activity.
		instance = this;
		this.listener = this;
		this.netTask = new DownloadManager();
		this.wapProxy = new dadi.aouu.download.DownloadManager();
		AppConfig.filesPath = this.getApplicationContext().getFilesDir().getAbsolutePath() + "/";

		// phoneId is assigned again below from DeviceInfo, and that later value is the one kept.
		AppConfig.phoneId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Icon size follows the screen width: up to 240 gives 36, up to 320 gives 48, up to 480
		// gives 72. For example, width 320 gives 48. Wider screens keep the current AppConfig
		// values.
		if (screenWidth <= 240)
		{
			AppConfig.iconWidth = 36;
			AppConfig.iconHeight = 36;
		}
		else if (screenWidth <= 320)
		{
			AppConfig.iconWidth = 48;
			AppConfig.iconHeight = 48;
		}
		else if (screenWidth <= 480)
		{
			AppConfig.iconWidth = 72;
			AppConfig.iconHeight = 72;
		}

		AppConfig.phoneId = DeviceInfo.getPhoneId(this);
		PreferenceCache.init(this, "aouuconfig");
		RechargePrefs.instance = new RechargePrefs(this);

		// A launchFlag of -1 means a normal launch, where settings are loaded. Otherwise the flag
		// is reset to -1 and a pending start page, if set, is used once and then cleared.
		if (AppConfig.launchFlag == -1)
		{
			AppConfig.startPage = 0;

			AppSettings.load(this);
			// First login, a stored version other than "3.30", or an unfinished setup counts as a
			// first run. Key "0" (the splash image path read below) is cleared, and keys "1" to
			// "3" are set to now plus 604,800,000 ms, which is seven days.
			if (AppSettings.instance.isFirstLogin() || !AppSettings.instance.getVersion().equals("3.30") || !AppSettings.instance.isFinished())
			{
				AppConfig.startPage = 0;
				AppConfig.firstRun = true;

				PreferenceCache.instance.putString("0", "");
				PreferenceCache.instance.putLong("1", System.currentTimeMillis() + 7 * 24 * 3600 * 1000);
				PreferenceCache.instance.putLong("2", System.currentTimeMillis() + 7 * 24 * 3600 * 1000);
				PreferenceCache.instance.putLong("3", System.currentTimeMillis() + 7 * 24 * 3600 * 1000);
			}
		}
		else
		{
			AppConfig.launchFlag = -1;
			if (AppConfig.pendingStartPage >= 0)
			{
				AppConfig.startPage = AppConfig.pendingStartPage;
				AppConfig.pendingStartPage = -1;
			}
			else
				AppConfig.startPage = 0;
		}

		NoticePrefs.instance = new NoticePrefs(this);
		
		// An empty network type shows the no-network dialog. A mobile network with a wap APN name
		// installs the APN proxy on both managers once loadApnInfo succeeds, wifi needs nothing,
		// and any other type shows the dialog. Startup continues in every case.
		String targetNetwork = NetworkUtil.getNetworkType(this);	
		if (targetNetwork.length() == 0)
		{
			DialogHelper.showNoticeDialog(this, "无可用网络","无可用网络，点击确定退出软件。");
		}
		else 
		{				
			try
			{
				if (targetNetwork.toUpperCase().indexOf("MOBILE") >= 0)
				{
					String type = NetworkUtil.apnInfo.name.toLowerCase();

					if (type.contains("cmwap") || type.contains("ctwap") || type.contains("uniwap"))
						if (NetworkUtil.loadApnInfo(this))
						{
							DownloadManager.init();
							DownloadManager.instance.setProxy(NetworkUtil.apnInfo.proxy, NetworkUtil.apnInfo.port);
							this.wapProxy.setProxy(NetworkUtil.apnInfo.proxy, NetworkUtil.apnInfo.port);
						}
				}
				else if (targetNetwork.toUpperCase().indexOf("WIFI") >= 0)
;
				else
					DialogHelper.showNoticeDialog(this, "无可用网络","无可用网络，点击确定退出软件。");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	

		// The handler must exist before loadHomeData queues a request, because the callbacks post
		// to it.
		handler = new InitHandler(this);

		// The first launch shows the splash layout, using the cached image from key "0" only if
		// that file still exists. Later launches show a flash layout matching startPage.
		if (firstLaunch)
		{
			setContentView(R.layout.initpage);
			String path = PreferenceCache.instance.prefs.getString("0", "");
			if (path.length() > 0 && new File(path).exists())
			{
				ImageView view = (ImageView) findViewById(R.id.initpage);
				view.setImageURI(Uri.parse(path));
			}			
		}
		else
		{
			// Page 0 has a five-item bottom menu and a three-tab top bar with the first tab
			// selected; setting columns to the item count keeps each bar on one row.
			if (AppConfig.startPage == 0)
			{
				setContentView(R.layout.flash_dl);
				GridView menuView = (GridView) findViewById(R.id.gvBottomBar);
				ImageMenuAdapter imageMenuAdapter = new ImageMenuAdapter(this);
				imageMenuAdapter.addItem(R.drawable.homepage1, R.drawable.homepage, "推 荐");
				imageMenuAdapter.addItem(R.drawable.catalog1, R.drawable.catalog, "分 类");
				imageMenuAdapter.addItem(R.drawable.search1, R.drawable.search, "搜 索");
				imageMenuAdapter.addItem(R.drawable.manager1, R.drawable.manager, "管 理");
				imageMenuAdapter.addItem(R.drawable.more1, R.drawable.more, "");
				menuView.setAdapter(imageMenuAdapter);
				menuView.setNumColumns(imageMenuAdapter.getCount());
				menuView.setSelector(R.drawable.menuselector);
				imageMenuAdapter.loadBackground();
				menuView.setGravity(Gravity.CENTER);
				menuView.setVerticalSpacing(0);
				menuView.setVerticalScrollBarEnabled(false);
				menuView.setOnItemClickListener(new InitAdapterClickListener(this));
				menuView.setBackgroundResource(R.drawable.menuback);
				GridView gvTopBar = (GridView) findViewById(R.id.gvTopBar);
				TopBarAdapter topAdapter = new TopBarAdapter(this);
				topAdapter.addItem("遨友精品");
				topAdapter.addItem("最新产品");
				topAdapter.addItem("下载排行");
				gvTopBar.setAdapter(topAdapter);
				topAdapter.setSelectedIndex(0);
				gvTopBar.setNumColumns(topAdapter.getCount());
				gvTopBar.setSelector(R.drawable.topselector1);
				gvTopBar.setGravity(Gravity.CENTER);
				gvTopBar.setVerticalSpacing(0);
				gvTopBar.setVerticalScrollBarEnabled(false);
				gvTopBar.setOnItemClickListener(new InitListClickListener(this));
				gvTopBar.setBackgroundResource(R.drawable.topbarbg);
			}
			else if (AppConfig.startPage == 1)
			{
				setContentView(R.layout.flash_ps);
				GridView gvTopBar = (GridView) findViewById(R.id.gvTopBar);
				ImageMenuAdapter imageMenuAdapter = new ImageMenuAdapter(this);
				imageMenuAdapter.addItem(R.drawable.pay1, R.drawable.pay, "充值缴费");
				imageMenuAdapter.addItem(R.drawable.myaccount1, R.drawable.myaccount, "我的账户");
				imageMenuAdapter.addItem(R.drawable.rechargeinfo1, R.drawable.rechargeinfo, "充值提醒");
				imageMenuAdapter.addItem(R.drawable.record1, R.drawable.record, "支付记录");
				imageMenuAdapter.addItem(R.drawable.more2, R.drawable.more, "");
				imageMenuAdapter.setSelectedTextColor(0xFFEAA129);
				gvTopBar.setAdapter(imageMenuAdapter);
				gvTopBar.setNumColumns(imageMenuAdapter.getCount());
				gvTopBar.setSelector(R.drawable.menuselector);
				imageMenuAdapter.loadBackground();
				gvTopBar.setGravity(Gravity.CENTER);
				gvTopBar.setVerticalSpacing(0);
				gvTopBar.setVerticalScrollBarEnabled(false);
				gvTopBar.setOnItemClickListener(new InitAdapterClickListener(this));
				gvTopBar.setBackgroundResource(R.drawable.menuback);
			}
			else if (AppConfig.startPage == 2)
			{
				setContentView(R.layout.flash_hm);
				GridView gvTopBar = (GridView) findViewById(R.id.gvTopBar);
				ImageMenuAdapter imageMenuAdapter = new ImageMenuAdapter(this);
				imageMenuAdapter.addItem(R.drawable.contact1, R.drawable.contact, "通讯录");
				imageMenuAdapter.addItem(R.drawable.message1, R.drawable.message, "短 信");
				imageMenuAdapter.addItem(R.drawable.log1, R.drawable.log, "日 志");
				imageMenuAdapter.addItem(R.drawable.more3, R.drawable.more, "");
				imageMenuAdapter.setSelectedTextColor(0xFF00A6FF);
				gvTopBar.setAdapter(imageMenuAdapter);
				gvTopBar.setNumColumns(imageMenuAdapter.getCount());
				gvTopBar.setSelector(R.drawable.menuselector);
				imageMenuAdapter.loadBackground();
				gvTopBar.setGravity(Gravity.CENTER);
				gvTopBar.setVerticalSpacing(0);
				gvTopBar.setVerticalScrollBarEnabled(false);
				gvTopBar.setOnItemClickListener(new InitAdapterClickListener(this));
				gvTopBar.setBackgroundResource(R.drawable.menuback);
			}
		}

		// reuse the start page if it is already running
		if (AppConfig.startPage == 0)
		{
			if (MainPage.instance != null)
			{
				Intent intent = new Intent(this, MainPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.startActivity(intent);
				this.finish();
				return;
			}
		}
		else if (AppConfig.startPage == 1)
		{
			if (RechargePage.instance != null)
			{
				Intent intent = new Intent(this, RechargePage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.startActivity(intent);
				this.finish();
				return;
			}
		}
		else if (AppConfig.startPage == 2)
		{
			if (PhoneNumManager.instance != null)
			{
				Intent intent = new Intent(this, PhoneNumManager.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				this.startActivity(intent);
				this.finish();
				return;
			}
		}			
		// Runs last, so the handler, listener and proxy are already in place when the response
		// arrives.
		this.loadHomeData();
	}
	
	/**
	 * These lifecycle overrides only log and defer to the superclass.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		Log.i("aouuXXXX", "onStart()");
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.i("aouuXXXX", "onRestart()");
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.i("aouuXXXX", "onResume()");
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		Log.i("aouuXXXX", "onWindowFocusChanged()");
	}	
	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i("aouuXXXX", "onStop()");
	}
	@Override
	public boolean moveTaskToBack(boolean nonRoot)
	{
		Log.i("aouuXXXX", "moveTaskToBack()");
		return super.moveTaskToBack(nonRoot);
	}
	@Override
	protected void onNewIntent(Intent intent) 
	{
		Log.i("aouu========", "onNewIntent()"); 
		super.onNewIntent(intent);
	}
	
	/**
	 * The dialog listeners are created with the activity, each holding this instance so a dialog
	 * button can act on it; installListener and dismissListener are separate instances of the same
	 * class.
	 */
	DialogInterface.OnClickListener installListener = new ExitOnConfirmListener(this);

	DialogInterface.OnClickListener retryListener = new RetryDialogListener(this);

	DialogInterface.OnClickListener cancelListener = new UpdateDownloadListener(this);

	DialogInterface.OnClickListener exitListener = new SkipUpdateListener(this);

	DialogInterface.OnClickListener dismissListener = new ExitOnConfirmListener(this);

}
