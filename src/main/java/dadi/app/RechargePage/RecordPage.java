/*
 * Shows an activated user's recharge history and a second "ubi" list in one activity, and shows a
 * login prompt instead when the account is not activated. sendRecordRequest and sendUbiRequest
 * queue DownloadManager tasks whose type is pageIndex plus an offset. onData subtracts pageIndex
 * to route each reply, parses the XML into historyItems or ubiItems, and signals the handler with
 * a message code. appendHistoryRecords and appendUbiRecords copy only the rows not yet shown into
 * the adapters and toggle the loading header and the more-pages footer. The init*View methods
 * rebuild the layout and refill new adapters from the held lists, so the lists, not the adapters,
 * keep the data.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.AccountInfo;
import dadi.aouu.model.RechargeItem;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Implements TaskListener so DownloadManager can deliver replies here; only onData does any work,
 * and onStatus and onMessage just return 0.
 */
public class RecordPage extends BaseActivity implements dadi.aouu.download2.TaskListener {
	/**
	 * Public static handle to the running page, set in onCreate.
	 */
	public static RecordPage instance = null;
	/**
	 * Listener passed to every addTask call; onCreate points it at this activity, so replies come
	 * back to onData.
	 */
	public dadi.aouu.download2.TaskListener callback = null;
	
	View.OnClickListener itemClickListener = new RecordItemClickListener(this);
	/**
	 * Parsed history entries in arrival order; each successful page from onData is appended, and
	 * every layout rebuild refills its adapter from this list.
	 */
	List<RechargeItem> historyItems;
	
	/**
	 * Replaced by each history reply's lastid; a non-empty value is what the focus path and
	 * appendHistoryRecords take to mean another page remains.
	 */
	String lastHistoryId = "";
	/**
	 * True from sendRecordRequest until its history response arrives in onData.
	 */
	volatile boolean historyRequestPending = false;
	/**
	 * Set to the adapter's count just before appendHistoryRecords adds rows, i.e. the index of the
	 * first newly shown item.
	 */
	public int historyLoadedCount = 0;
	boolean loading = false;
	boolean refreshing = false;
	boolean hasMoreHistory = false;
	
	/**
	 * Ubi entries parsed by onData; the id, title and time attributes are stored in userName,
	 * password and token.
	 */
	List<AccountInfo> ubiItems;
	public int ubiLoadedCount = 0;
	String lastUbiId = "";
	
	/**
	 * Both adapters are replaced on every layout rebuild, so anything added only to an adapter and
	 * not to its list is lost.
	 */
	dadi.aouu.util.ItemAdapter historyAdapter;
	dadi.aouu.util.ItemAdapter ubiAdapter;
	
	LinearLayout contentLayout;
	public TextView nameText;
	ListView historyList;
	Button historyTabButton;
	Button ubiTabButton;
	TextView titleText;
	LinearLayout loginPromptLayout;
	LinearLayout tabLayout;
	Button loginButton;
	Button refreshButton;
	ListView ubiList;
	
	/**
	 * headerView and headerProgress are shared by both lists: the init method that ran last owns
	 * them, and the append methods remove that header and null it once data arrives.
	 */
	public View headerView;
	public View footerView;
	
	public ProgressBar headerProgress;
	public ProgressBar footerProgress;
	
	/**
	 * Chooses tabback1 or tabback2 for the tab bar on each rebuild.
	 */
	boolean useFirstTabBackground = true;
	boolean ready = true;
	boolean dirty = false;
	
	RechargeItem selectedItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView call, which initView makes next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		callback = this;
		historyItems = new ArrayList<RechargeItem>();
		ubiItems = new ArrayList <AccountInfo>();
		
		useFirstTabBackground = true;
		ready = true;
		// Replies are passed to this handler through sendMessage; onData itself never touches the
		// views.
		handler = new RecordPageHandler(this);
		
	
		// Builds the layout with its loading header before the first request is queued.
		initView();		
		
		// Without activation no request is sent; initView has already shown the login prompt.
		if(AppSettings.instance.isActivated())
		{
			sendRecordRequest(lastHistoryId);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each regain of focus rebuilds the layout and, when no history request is pending and
		// more pages follow or nothing is held yet, requests the page after lastHistoryId, unless
		// AppConfig.suppressRefresh is set. Items already held are re-added by initView before
		// the new page arrives.
		if (hasFocus && !AppConfig.suppressRefresh) {	
			if (AppSettings.getInstance().isActivated()) {
				initView();
				if (!historyRequestPending) {
					if ((lastHistoryId != null && lastHistoryId.length() > 0) || historyItems.isEmpty()) {
						sendRecordRequest(lastHistoryId);
					} else {
						// No more pages and items already held: nothing is requested, and the held
						// rows are shown directly, which also drops the loading header.
						appendHistoryRecords();
					}
				}
				Log.i("aouu", "updateView();updateView();updateView();updateView();");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (AppSettings.getInstance().isActivated()) {
			// Reruns the focus path, so returning from another activity rebuilds the page and may
			// request the next page.
			onWindowFocusChanged(true);
		}
	}

	private void initView() {
		// Every call replaces the whole view tree, so each view field is looked up again and
		// earlier adapters and listeners are dropped.
		setContentView(R.layout.recordpage1);
		
		nameText = (TextView) findViewById(R.id.nametext);
		refreshButton = (Button) findViewById(R.id.suaxinbt);
		
		if (AppSettings.getInstance().isActivated()) {			
			nameText.setText(AppSettings.getInstance().getActivatedName());
		
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setBackgroundResource(R.drawable.shuaxin);
			refreshButton.setClickable(true);
			refreshButton.setOnClickListener(new ClearRecordsClickListener5(this));
		} else {
			nameText.setText("未登录");
			// INVISIBLE, so the button keeps its space in the layout.
			refreshButton.setVisibility(View.INVISIBLE);
		}

		contentLayout = (LinearLayout) findViewById(R.id.layout01);
		loginPromptLayout = (LinearLayout) findViewById(R.id.layout02);
		loginButton = (Button) findViewById(R.id.loginButton);
		titleText = (TextView) findViewById(R.id.commentTitle);
		historyTabButton = (Button) findViewById(R.id.button2);
		ubiTabButton = (Button) findViewById(R.id.button3);
		historyList = (ListView) findViewById(R.id.historylist);
		ubiList = (ListView) findViewById(R.id.Ubihistorylist);
		tabLayout = (LinearLayout) findViewById(R.id.linearLayout3);		
		ubiAdapter = new ItemAdapter(this, null);
		
		if (AppSettings.getInstance().isActivated()) {
			
			titleText.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			
			// A fresh adapter is filled with every held item, so a later appendHistoryRecords
			// starts after these rows.
			historyAdapter = new ItemAdapter(this, itemClickListener);
			historyList.setCacheColorHint(0);
			historyList.setDividerHeight(0);
			Bitmap bdDivider = BitmapFactory.decodeResource(getResources(),
					R.drawable.line);
			historyList.setDivider(new BitmapDrawable(bdDivider));
			historyList.setSelector(R.drawable.focus);
			Iterator it = historyItems.iterator();
			while (it.hasNext()) {
				RechargeItem item =  (RechargeItem)it.next();
				// The row's detail line joins label and account with a full-width colon.
				historyAdapter.addHistoryItem(item.icon, item.name, item.status, "" + item.label + "：" + item.account,
						item.time, item.cancelable, item.failed);
			}			
			
			// The header is added before setAdapter, because older ListView versions accept header
			// views only before an adapter is set.
			historyList.addHeaderView(createHeaderView());			
			historyList.setAdapter(historyAdapter);
			historyList.setOnItemClickListener(new RecordItemSelectListener3(this));
			
			historyList.setOnScrollListener(new RecordScrollListener4(this));
			
			if (useFirstTabBackground)
				tabLayout.setBackgroundResource(R.drawable.tabback1);
			else
				tabLayout.setBackgroundResource(R.drawable.tabback2);
			
			historyTabButton.setOnClickListener(new SwitchToTabOneListener3(this));
			
			ubiTabButton.setOnClickListener(new SwitchToTabTwoListener3(this));
		} else {		
			loginPromptLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loginButton.setOnClickListener(new OpenLoginListener3(this));
		}
	}

	public final View createHeaderView() {
		// Each call reassigns the shared header fields, so only the most recently created header
		// can be removed by the append methods.
		headerView = getLayoutInflater().inflate(R.layout.headerview, null);
		((TextView) headerView.findViewById(R.id.textView1)).setText("获取列表中...");
		headerProgress = ((ProgressBar) headerView.findViewById(R.id.progressBar1));
		return headerView;
	}

	private View createFooterView() {
		footerView = getLayoutInflater().inflate(R.layout.headerview, null);
		((TextView) footerView.findViewById(R.id.textView1)).setText("获取列表中...");
		// The header's own spinner visibility is left to the layout; only the footer's is set to
		// visible.
		footerProgress = ((ProgressBar) footerView.findViewById(R.id.progressBar1));
		// The footer spinner shows as soon as the footer is added.
		footerProgress.setVisibility(View.VISIBLE);
		return footerView;
	}

	

	@Override
	public final int onStatus(DownloadTask task, int status) {
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String message, int status) {
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {
		// Offsets come from the queuing call: pageIndex from sendRecordRequest arrives as 0,
		// pageIndex+4 from sendUbiRequest as 4, and pageIndex+6+n as image n; any other value only
		// returns 0.
		int taskType = task.type - pageIndex;

		if (taskType == 0) {
			// recharge history
			historyRequestPending = false;
			String content = new String(data);
			XmlNode xml = ResponseParser.fetch(content);
			if (ResponseParser.isSuccess(xml)) {
				// lastid is read from the root before descending into list.
				lastHistoryId = xml.getChildText("lastid");
				xml = xml.findChild("list");
				Vector children = xml.getChildren();
				// A reply without list children still sends message 0, so the handler gets the
				// same signal with nothing added.
				if (children != null) {
					for (int i = 0; i < children.size(); ++i) {
						xml = (XmlNode) children.elementAt(i);
						RechargeItem item = new RechargeItem();
						item.id = xml.getAttribute("id");
						item.name = xml.getAttribute("name");
						item.label = xml.getAttribute("label");
						item.time = xml.getAttribute("time");
						item.logo = xml.getAttribute("logo");
						item.account = xml.getAttribute("account");
						item.status = xml.getAttribute("status");
						item.cancel = xml.getAttribute("cancel");
						// Only the exact value "1" makes an entry cancelable; any other value
						// gives 0.
						if (item.cancel.equals("1")) {
							item.cancelable = 1;
						} else {
							item.cancelable = 0;
						}
						// An entry counts as failed unless its status is exactly 成功.
						if (item.status.equals("成功")) {
							item.failed = false;
						} else {
							item.failed = true;
						}
						historyItems.add(item);
					}
					sendMessage(0, null);
				} else {
					sendMessage(0, null);
				}
			} else {
				// error
				String res = xml.getChildText("res");
				String msg = xml.getChildText("msg");
				int resultCode = ResultCodes.parseCode(res);
				// found error message?
				String text = ResponseParser.describeCode(resultCode);
				Bundle b = new Bundle();
				if (msg != null && !msg.equals("")) {
					b.putString("content", msg);
				} else {
					b.putString("content", text);
				}

				// Codes 0, 2 and 3 become messages -1, -2 and -3, so a code of 2 reaches the
				// handler as -2 with the chosen content; any other code sends nothing.
				if (resultCode == 0) {
					sendMessage(-1, b);
				} else if (resultCode == 2) {
					sendMessage(-2, b);
				} else if (resultCode == 3) {
					sendMessage(-3, b);
				}
			}
		} else if (taskType == 1) {
			String content = new String(data);
			XmlNode xml = ResponseParser.fetch(content);
			if (ResponseParser.isSuccess(xml)) {
				// A successful type-1 reply only signals message 1; its body is not read.
				sendMessage(1, null);
			} else {
				String res = xml.getChildText("res");
				String msg = xml.getChildText("msg");
				int resultCode = ResultCodes.parseCode(res);
				// found error message?
				String text = ResponseParser.describeCode(resultCode);
				Bundle b = new Bundle();
				if (msg != null && !msg.equals("")) {
					b.putString("content", msg);
				} else {
					b.putString("content", text);
				}

				if (resultCode == 0) {
					sendMessage(-1, b);
				} else if (resultCode == 2) {
					sendMessage(-2, b);
				} else if (resultCode == 3) {
					sendMessage(-3, b);
				}
			}
		} else if (taskType == 4) {
			String content = new String(data);
			XmlNode xml = ResponseParser.fetch(content);
			if (ResponseParser.isSuccess(xml)) {
				// Stored for the ubi list's paging the same way lastHistoryId is for history.
				lastUbiId = xml.getChildText("lastid");
				xml = xml.findChild("list");
				Vector children = xml.getChildren();
				if (children != null) {
					for (int i = 0; i < children.size(); ++i) {
						xml = (XmlNode) children.elementAt(i);
						AccountInfo mAccountInfo = new AccountInfo();
						mAccountInfo.userName = xml.getAttribute("id");
						mAccountInfo.password = xml.getAttribute("title");
						mAccountInfo.token = xml.getAttribute("time");
						ubiItems.add(mAccountInfo);
					}
					sendMessage(4, null);
				} else {
					sendMessage(4, null);
				}
			} else {
				String res = xml.getChildText("res");
				String msg = xml.getChildText("msg");
				int resultCode = ResultCodes.parseCode(res);
				// found error message?
				String text = ResponseParser.describeCode(resultCode);
				Bundle b = new Bundle();
				if (msg != null && !msg.equals("")) {
					b.putString("content", msg);
				} else {
					b.putString("content", text);
				}

				if (resultCode == 0) {
					sendMessage(-1, b);
				} else if (resultCode == 2) {
					sendMessage(-2, b);
				} else if (resultCode == 3) {
					sendMessage(-3, b);
				}
			}
		} else if (taskType  >= 6 && taskType < 100) {
			// downloaded image file, handed to the handler for display
			String str = FileUtil.resolvePath("cache/");
			String filename = str + task.title;
			Bundle b = new Bundle();
			b.putInt("id", task.type - pageIndex - 6);
			b.putString("filename", filename);
			Message msg = new Message();
			msg.what = 2;
			msg.setData(b);

			handler.sendMessage(msg);
		}
		return 0;
	}

	public final void sendRecordRequest(String token) {
		String data = XmlBuilder.buildHistoryRequest(token);
		// Set before queueing, so a focus change while the request is outstanding does not queue a
		// second one.
		historyRequestPending = true;
		DownloadManager.instance.addTask(AppConfig.sessionUrl, data, callback,
				RecordPage.this.pageIndex);
	}

	public final void sendUbiRequest(String token) {
		String data = XmlBuilder.buildHistory2Request(token);
		// Ubi requests set no pending flag, so nothing here blocks a repeat request.
		DownloadManager.instance.addTask(AppConfig.sessionUrl, data, callback,
				RecordPage.this.pageIndex + 4);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is swallowed on this page
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Returns without calling super, so the activity's own back handling never sees this
			// key-down.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Every touch that reaches the activity is reported as consumed.
		return true;
	}

	/**
	 * Rebuilds the page for the ubi tab: the history list keeps its current adapter but is hidden,
	 * and a new ubi adapter is filled from ubiItems.
	 */
	public final void initUbiView() {
		setContentView(R.layout.recordpage1);
		nameText = (TextView) findViewById(R.id.nametext);
		refreshButton = (Button) findViewById(R.id.suaxinbt);
		if (AppSettings.getInstance().isActivated()) {

			nameText.setText(AppSettings.getInstance().getActivatedName());

			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setBackgroundResource(R.drawable.shuaxin);
			refreshButton.setClickable(true);
			refreshButton.setOnClickListener(new ClearRecordsClickListener(this));
		} else {
			nameText.setText("未登录");
			refreshButton.setVisibility(View.INVISIBLE);
		}
		contentLayout = (LinearLayout) findViewById(R.id.layout01);
		loginPromptLayout = (LinearLayout) findViewById(R.id.layout02);
		loginButton = (Button) findViewById(R.id.loginButton);
		titleText = (TextView) findViewById(R.id.commentTitle);
		historyList = (ListView) findViewById(R.id.historylist);
		historyList.setAdapter(historyAdapter);
		historyList.setVisibility(View.INVISIBLE);
		historyTabButton = (Button) findViewById(R.id.button2);
		ubiTabButton = (Button) findViewById(R.id.button3);
		ubiList = (ListView) findViewById(R.id.Ubihistorylist);

		tabLayout = (LinearLayout) findViewById(R.id.linearLayout3);
		if (useFirstTabBackground)
			tabLayout.setBackgroundResource(R.drawable.tabback1);
		else
			tabLayout.setBackgroundResource(R.drawable.tabback2);

		if (AppSettings.getInstance().isActivated()) {
			titleText.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			ubiAdapter = new ItemAdapter(this, null);
			ubiList.setCacheColorHint(0);
			ubiList.setDividerHeight(0);
			Bitmap bdDivider = BitmapFactory.decodeResource(getResources(),
					R.drawable.line);
			ubiList.setDivider(new BitmapDrawable(bdDivider));
			ubiList.setSelector(R.drawable.focus);
			Iterator it = ubiItems.iterator();
			while (it.hasNext()) {

				AccountInfo mAccountInfo = (AccountInfo) it.next();
				// Each ubi row shows the stored title and time in the pshistory_list02 row layout.
				ubiAdapter.addTypedItem(mAccountInfo.password,
						mAccountInfo.token, R.layout.pshistory_list02);
			}
			ubiList.addHeaderView(createHeaderView());

			ubiList.setAdapter(ubiAdapter);

			ubiList.setOnItemClickListener(new RecordItemSelectListener(this));
			ubiList.setOnScrollListener(new RecordScrollListener(this));
			historyTabButton.setOnClickListener(new SwitchToTabOneListener(this));
			ubiTabButton.setOnClickListener(new SwitchToTabTwoListener(this));
		} else {
			loginPromptLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loginButton.setOnClickListener(new OpenLoginListener(this));
		}

	}

	/**
	 * Rebuilds the page for the history tab like initView, but hides the ubi list and attaches a
	 * separate set of listeners.
	 */
	public final void initHistoryView() {
		setContentView(R.layout.recordpage1);
		nameText = (TextView) findViewById(R.id.nametext);
		refreshButton = (Button) findViewById(R.id.suaxinbt);
		if (AppSettings.getInstance().isActivated()) {
			nameText.setText(AppSettings.getInstance().getActivatedName());
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setBackgroundResource(R.drawable.shuaxin);
			refreshButton.setClickable(true);
			refreshButton.setOnClickListener(new ClearRecordsClickListener2(this));
		} else {
			nameText.setText("未登录");
			refreshButton.setVisibility(View.INVISIBLE);
		}

		contentLayout = (LinearLayout) findViewById(R.id.layout01);
		loginPromptLayout = (LinearLayout) findViewById(R.id.layout02);
		loginButton = (Button) findViewById(R.id.loginButton);
		titleText = (TextView) findViewById(R.id.commentTitle);
		historyList = (ListView) findViewById(R.id.historylist);
		
		historyTabButton = (Button) findViewById(R.id.button2);
		ubiTabButton = (Button) findViewById(R.id.button3);
		ubiList = (ListView) findViewById(R.id.Ubihistorylist);
		// The ubi list is hidden while the history tab is shown.
		ubiList.setVisibility(View.INVISIBLE);
		tabLayout = (LinearLayout) findViewById(R.id.linearLayout3);
		if (useFirstTabBackground)
			tabLayout.setBackgroundResource(R.drawable.tabback1);
		else
			tabLayout.setBackgroundResource(R.drawable.tabback2);
		if (AppSettings.getInstance().isActivated()) {
			titleText.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			historyAdapter = new ItemAdapter(this, itemClickListener);
			historyList.setCacheColorHint(0);
			historyList.setDividerHeight(0);
			Bitmap bdDivider = BitmapFactory.decodeResource(getResources(),
					R.drawable.line);
			historyList.setDivider(new BitmapDrawable(bdDivider));
			historyList.setSelector(R.drawable.focus);
			Iterator it = historyItems.iterator();
			while (it.hasNext()) {
				RechargeItem item =  (RechargeItem)it.next();
				historyAdapter.addHistoryItem(item.icon, item.name, item.status, "" + item.label + "：" + item.account,
						item.time, item.cancelable, item.failed);
			}
			historyList.addHeaderView(createHeaderView());
			historyList.setAdapter(historyAdapter);
			historyList
					.setOnItemClickListener(new RecordItemSelectListener2(this));
			historyList.setOnScrollListener(new RecordScrollListener2(this));
			historyTabButton.setOnClickListener(new SwitchToTabOneListener2(this));
			ubiTabButton.setOnClickListener(new SwitchToTabTwoListener2(this));
		} else {

			loginPromptLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loginButton.setOnClickListener(new OpenLoginListener2(this));
		}

	}

	

	/**
	 * Shows ubi entries parsed since the last call, then sets the header and footer from the
	 * paging state.
	 */
	public final void appendUbiRecords() {
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setBackgroundResource(R.drawable.shuaxin);
		refreshButton.setClickable(true);
		refreshButton.setOnClickListener(new ClearRecordsClickListener3(this));
		if (ubiItems.size() != 0) {
			// With 10 rows shown and 25 held items, the loop adds items 10 to 24.
			ubiLoadedCount = ubiAdapter.getCount();
			
			for (int i = ubiLoadedCount; i < ubiItems.size(); ++i) {
			
				AccountInfo mAccountInfo = (AccountInfo) ubiItems.get(i);
				ubiAdapter.addTypedItem(mAccountInfo.password,
						mAccountInfo.token, R.layout.pshistory_list02);
			}
			ubiAdapter.notifyDataSetChanged();

			if ((headerProgress != null) && (headerView != null)) {
				ubiList.removeHeaderView(headerView);
				headerView = null;
			}
			if (lastUbiId != null && lastUbiId.length() > 0) {
				// The footer-count check keeps later pages from stacking a second footer.
				if (ubiList.getFooterViewsCount() == 0) {
					ubiList.addFooterView(createFooterView());
					ubiList.setOnScrollListener(new RecordScrollListener3(this));
				}
			} else {
				ubiList.removeFooterView(footerView);
				footerView = null;
			}
		} else {
			// Empty list: the title line shows a no-records message in place of rows.
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("目前没有充值记录");
			if ((headerProgress != null) && (headerView != null)) {
				ubiList.removeHeaderView(headerView);
				headerView = null;
			}
		}
	}

	
	

	/**
	 * Shows history entries parsed since the last call, drops the loading header, keeps a footer
	 * only while lastHistoryId is non-empty, and starts the image loader.
	 */
	public final void appendHistoryRecords() {
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setBackgroundResource(R.drawable.shuaxin);
		refreshButton.setClickable(true);
		refreshButton.setOnClickListener(new ClearRecordsClickListener4(this));
		if (historyItems.size() != 0) {
			// With 10 rows shown and 25 held items, the loop adds items 10 to 24.
			historyLoadedCount = historyAdapter.getCount();
		
			for (int i = historyLoadedCount; i < historyItems.size(); i++) {
				RechargeItem item =  (RechargeItem)historyItems.get(i);
				historyAdapter.addHistoryItem(item.icon, item.name, item.status, "" + item.label + "：" + item.account, item.time, item.cancelable, item.failed);
			}
			historyAdapter.notifyDataSetChanged();

			if ((headerProgress != null) && (headerView != null)) {
				historyList.removeHeaderView(headerView);
				headerView = null;
			}
			if (lastHistoryId != null && lastHistoryId.length() > 0) {
				if (historyList.getFooterViewsCount() == 0)
					historyList.addFooterView(createFooterView());
			} else {
				historyList.removeFooterView(footerView);
				footerView = null;
			}
			// A new loader thread starts on each call that has items, after the rows are in the
			// adapter.
			new RecordImageLoadThread(this).start();

		} else {
			// Empty list: the no-records message replaces the rows and the loading header is
			// removed.
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("目前没有充值记录");
			if ((headerProgress != null) && (headerView != null)) {
				historyList.removeHeaderView(headerView);
				headerView = null;
			}
		}
	}

}
