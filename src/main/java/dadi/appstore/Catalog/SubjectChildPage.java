/*
 * Shows one subject: its description header and its list of apps. onCreate makes the activity the
 * download listener, installs its handler and queues a subject request for AppConfig.categoryId
 * under task type pageIndex. onData parses the reply into MessageRecord entries and posts message
 * 0. On failure it posts a negative code with the server's message. Icon downloads come back as
 * type offsets from 6 and are forwarded as message 2. setupViews builds the header and list from
 * the parsed fields, so it depends on a successful reply having set desc.
 */
package dadi.appstore.Catalog;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SubjectChildPage  extends BaseActivity implements
		TaskListener
{
	/**
	 * Set in onCreate to the most recently created page, so other classes reach the live activity
	 * through it.
	 */
	public static	SubjectChildPage	instance = null;
	
	/**
	 * Points at this activity after onCreate and is the listener handed to DownloadManager for the
	 * subject request.
	 */
	public		TaskListener		listener = null;	// 用来接收下载的数据
	
	/**
	 * Holds the parsed MessageRecord entries; onData fills it and setupViews reads it in the same
	 * order.
	 */
	List items;
	ItemAdapter adapter;
	View.OnClickListener itemClickListener = new SubjectChildItemClickListener(this);
	ListView listView;
	LinearLayout windowLayout;
	TextView titleView;
	TextView headTitleView;	
	public ProgressBar progressBar;
	public View headerView;
	public int pageState = 0;
	ImageView lineImage;
	TextView descView, subjectTitleView;
	/**
	 * Both values come from the subject reply. setupViews calls replace on desc, so a parsed reply
	 * must come first.
	 */
	String title, desc;

	/**
	 * 重写父类OnCreate函数
	 * 
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which comes later in
		// this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		listener = SubjectChildPage.this;
		items = new ArrayList();

		// The handler is installed before the request is queued, because onData posts to it when
		// the reply arrives.
		handler = new SubjectChildHandler(this);
		String request = XmlBuilder
				.buildSpecialRequest(AppConfig.categoryId);
		// Task type pageIndex marks this as the subject request, and onData recognises it by an
		// offset of 0.
		DownloadManager.instance.addTask(AppConfig.sessionUrl, request, listener,
				pageIndex);	
		setContentView(R.layout.subjectchildpage);

		windowLayout = (LinearLayout) findViewById(R.id.window);
		titleView = (TextView) findViewById(R.id.textView1);
		titleView.setText(AppConfig.categoryName);
		titleView.setHorizontallyScrolling(true);
		titleView.setFocusable(true);
		
		ImageView backImage = (ImageView) findViewById(R.id.backimage);
		backImage.requestFocus();
		backImage.setOnClickListener(new SubjectChildRefreshListener(this));
		
		headTitleView = (TextView) findViewById(R.id.textViewhead);
		// The placeholder heading and spinner stay until setupViews hides them.
		headTitleView.setText("获取内容中...");
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		progressBar.setVisibility(ProgressBar.VISIBLE);
	}

	/**
	 * 重响应函数：按钮监听响应
	 * 
	 * @param keyCode
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the down action (0) switches back to the catalog home content and consumes the
			// key. Other actions fall through to the default handling.
			if (event.getAction() == 0) {
				CatalogHomePage.instance.switchContent(false, 0);
				ret = true;
				break;
			}
			// fall through
		
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * 接收下载状态
	 * 
	 * @param downloadedTask
	 * @param status
	 * @return int
	 */
	@Override
	public final int onStatus(DownloadTask downloadedTask, int status)
	{
		// Status and progress callbacks are ignored; this page reacts only to completed data.
		return 0;
	}

	/**
	 * 接收下载信息
	 * 
	 * @param downloadedTask
	 * @param buf
	 * @param bytes
	 * @return int
	 */
	@Override
	public final int onMessage(DownloadTask downloadedTask, String buf,
			int bytes)
	{
		return 0;
	}

	/**
	 * 接收下载数据
	 * 
	 * @param downloadedTask
	 * @param data
	 * @return int
	 */
	@Override
	public final int onData(final DownloadTask downloadedTask, final byte[] data)
	{
		// The task type minus pageIndex selects the reply: 0 is the subject content, 1 is a
		// request whose success is ignored, and 6 to 9999 is an icon.
		if (downloadedTask.type - pageIndex == 0) { // 专题内容请求
			XmlNode packet = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(packet)) {
				title = packet.getChildText("name");
				// The reply must contain a desc child, because trim is called on the result
				// directly; the list child below is needed in the same way.
				desc = packet.getChildText("desc").trim();
				XmlNode list = packet.findChild("list");
				Vector entries = list.getChildren();
				if (entries != null) {
					for (int i = 0; i < entries.size(); ++i) {
						XmlNode ent = (XmlNode) entries.elementAt(i);
						MessageRecord entry = new MessageRecord();
						entry.sender = ent.getAttribute("id");
						entry.receiver = ent.getAttribute("name");
						entry.subject = ent.getAttribute("size");
						entry.extra2 = ent.getAttribute("time");
						// Record fields are reused for other meanings: time holds the logo URL,
						// status the download URL, subject the byte size, and messageType the
						// download count.
						entry.time = ent.getAttribute("logo");
						entry.status = ent.getAttribute("url");
						entry.messageType = ent.getAttribute("count");
						entry.extra5 = ent.getAttribute("ver");
						entry.extra3 = ent.getAttribute("score");
						entry.extra4 = ent.getAttribute("desc");
						if (ent.getAttribute("type") != null) {
							entry.extra6 = ent.getAttribute("type");
						} else {
							entry.extra6 = "3";
						}
						// A missing or non-numeric size makes parseLong throw, which ends the loop
						// with the earlier entries already in items.
						String size = SizeFormatter.format(Long
								.parseLong(entry.subject));
						// extra1 is the subtitle that setupViews passes to the adapter with the
						// name. It combines the download count and the formatted size.
						entry.extra1 = "下载：" + entry.messageType + "次"
								+ " | " + "大小：" + size
								;

						items.add(entry);
					}
					// Both branches post message 0, so a subject with no entries is reported the
					// same way as a filled one.
					sendMessage(0, null);
				} else {
					sendMessage(0, null);
				}
			} else {
				String state = packet.getChildText("res");
				String prompt = packet.getChildText("msg");
				// The res text becomes a numeric code. The server's msg text is used over the
				// default description whenever it is non-empty.
				int result = ResultCodes.parseCode(state);
				String defaultPrompt = ResponseParser.describeCode(result);
				Bundle bundle = new Bundle();
				if (prompt == null || prompt.equals(""))
					bundle.putString("content", defaultPrompt);
				else
					bundle.putString("content", prompt);
				// Codes 0, 2 and 3 map to messages -1, -2 and -3; any other code posts nothing.
				if (result == 0)
					sendMessage(-1, bundle);
				else if (result == 2)
					sendMessage(-2, bundle);
				else if (result == 3)
					sendMessage(-3, bundle);
			}

		} else if (downloadedTask.type - pageIndex == 1) {
			XmlNode packet = ResponseParser.fetch(new String(data));
			// Type offset 1 only reports failures, and a successful reply is discarded.
			if (!ResponseParser.isSuccess(packet)) {
				String state = packet.getChildText("res");
				String prompt = packet.getChildText("msg");
				int result = ResultCodes.parseCode(state);
				String defaultPrompt = ResponseParser.describeCode(result);
				Bundle bundle = new Bundle();
				if (prompt == null || prompt.equals(""))
					bundle.putString("content", defaultPrompt);
				else
					bundle.putString("content", prompt);
				if (result == 0)
					sendMessage(-1, bundle);
				else if (result == 2)
					sendMessage(-2, bundle);
				else if (result == 3)
					sendMessage(-3, bundle);
			}
		} else {
			// 图标下载完成
			if (downloadedTask.type - pageIndex >= 6
					&& downloadedTask.type - pageIndex < 10000) {
				// Offsets 6 to 9999 are icon downloads and offset minus 6 gives the row; for
				// example, type pageIndex + 8 becomes row 2. The path is the cache directory plus
				// the task title.
				String filename = FileUtil.resolvePath("cache/")
						+ downloadedTask.title;
				Bundle bundle = new Bundle();
				bundle.putInt("id", downloadedTask.type - pageIndex - 6);
				bundle.putString("filename", filename);
				Message msg = new Message();
				// Posted as message 2 with the row id and the file path for the handler.
				msg.what = 2;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		return 0;
	}

	public final void setupViews()
	{
		titleView.setHorizontallyScrolling(true);
		titleView.setFocusable(true);

		// Hides the loading layout, heading and spinner shown by onCreate; each one is
		// null-checked.
		if (windowLayout != null)
			windowLayout.setVisibility(View.GONE);
		if (headTitleView != null)
			headTitleView.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		
		// subject list
		listView = (ListView) this.findViewById(R.id.subjectlist);
		// The adapter receives itemClickListener, which is separate from the row click listener
		// set further down.
		adapter = new ItemAdapter(this, itemClickListener);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.focus);
		listView.setScrollbarFadingEnabled(true);
		listView.setVerticalScrollBarEnabled(true);
		// Rows are added in items order so that adapter positions match list indices. onData never
		// sets avatar, so rows start without icons.
		for (Object item : items) {
			MessageRecord msg = (MessageRecord) item;
			adapter.addLayoutItem(msg.avatar, msg.receiver, msg.extra1,
					R.layout.recommend_list);
		}
		ListView listView = this.listView;

		headerView = getLayoutInflater().inflate(R.layout.subjecthead, null);				
		lineImage = (ImageView) headerView.findViewById(R.id.line);
		// The line is made visible again below, so it ends up shown.
		lineImage.setVisibility(View.GONE);
		descView = (TextView) headerView.findViewById(R.id.subjectdesc);
		descView.setVisibility(View.VISIBLE);
		// The text is indented by four spaces, and Windows line breaks become plain newlines.
		descView.setText("    " + desc.replace("\r\n", "\n"));
		lineImage = (ImageView) headerView.findViewById(R.id.line);
		lineImage.setVisibility(View.VISIBLE);
		// The subject title view is shown only when the subject has no items.
		if (items.size() == 0) {
			subjectTitleView = (TextView) headerView.findViewById(R.id.subjectTitle);
			subjectTitleView.setVisibility(View.VISIBLE);
		} else {
			subjectTitleView = (TextView) headerView.findViewById(R.id.subjectTitle);
			subjectTitleView.setVisibility(View.GONE);			
		}
		// The header is added before setAdapter. With one header, ListView click positions are one
		// higher than the matching index in items.
		listView.addHeaderView(headerView);
		((ListView) this.listView).setAdapter(adapter);

		((ListView) this.listView)
				.setOnItemClickListener(new SubjectChildItemClickListener2(this));
		// 下载推荐列表图标
		SubjectChildThread subjectLog = new SubjectChildThread(this);
		// The icon thread is started last, after the adapter holds every row.
		subjectLog.start();
	}

}
