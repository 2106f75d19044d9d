/*
 * Activity that shows a grid of suggested keywords and a paged list of search results, and that
 * acts as the TaskListener for its own requests. search and loadMore queue requests through
 * DownloadManager with task type pageIndex or pageIndex + 1. onData parses each reply into
 * MessageRecord items and posts codes that SearchHandler turns into calls such as showResultList,
 * appendResults, toasts or dialogs. Logo files come back with task types from pageIndex + 6 on and
 * are routed to adapter rows by offset. items, adapter, loadedCount, lastId and loading are shared
 * between onData, SearchHandler and ResultScrollListener.
 */
package dadi.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.util.ShakeDetector;
import dadi.aouu.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SearchPage extends BaseActivity implements TaskListener
{
	/**
	 * Set to the latest instance in onCreate so other classes can reach the page statically.
	 */
	public static SearchPage instance = null;
	/**
	 * Assigned this in onCreate and passed with the search and load-more tasks, so their replies
	 * arrive in onData.
	 */
	public TaskListener callback = null;

	/**
	 * The visible row window is written by ResultScrollListener: firstVisible is the first row and
	 * lastVisible is one past the last. Rows outside it lose their bitmaps when scrolling stops.
	 */
	public int firstVisible = 0;
	public int lastVisible;

	/**
	 * Holds the first visible row from the previous idle; images are only reset when firstVisible
	 * differs from it.
	 */
	public int lastScrollPosition = 0;

	/**
	 * The grid is keywordRows x keywordColumns, that is 10 x 4, so up to 40 keywords show at once.
	 * keywordIndex is the next keyword to place and wraps to 0 past the end of keywords.
	 */
	int keywordRows = 10;
	int keywordColumns = 4;
	int keywordIndex = 0;
	TextView[][] keywordViews;
	List<String> keywords;

	/**
	 * Counts the items already turned into adapter rows. appendResults adds only the items from
	 * this index on, and showResultList resets it to 0.
	 */
	public int loadedCount = 0;

	/**
	 * Paging cursor taken from the last reply's lastid. Empty means no more pages, which stops
	 * ResultScrollListener from paging and makes appendResults drop the footer.
	 */
	String lastId = "";
	String totalNum = "";
	String keyword = "";

	/**
	 * One listener is shared by all rows; it reads the row position from the clicked view's tag.
	 */
	View.OnClickListener itemClickListener = new ResultItemClickListener(this);

	/**
	 * Appends the text of each child of nd to keywords; a node without children adds nothing.
	 */
	private void addKeywords(XmlNode nd)
	{
		Vector ls = nd.getChildren();
		if (ls != null)
			for (int i = 0; i < ls.size(); i++)
			{
				XmlNode un = (XmlNode) ls.elementAt(i);
				String keyword = un.getText();
				keywords.add(keyword);
			}
	}

	/**
	 * Status and message callbacks are ignored; only onData acts on task results.
	 */
	@Override
	public final int onStatus(DownloadTask task, int statusCode)
	{
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String message, int type)
	{
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte bytes[])
	{
		// task.type minus pageIndex picks the case. 0 is a fresh search, 1 is a further page, and
		// 6 to 9999 is a logo file for row type - 6; anything else is ignored.
		int type = task.type - this.pageIndex;
		if (type == 0)
		{
			// The reply body is decoded with the platform default charset before being parsed into
			// an XML tree.
			XmlNode root = ResponseParser.fetch(new String(bytes));
			boolean success = ResponseParser.isSuccess(root);
			if (success)
			{
				// Each successful page overwrites both the cursor and the total.
				this.lastId = root.getChildText("lastid");
				this.totalNum = root.getChildText("num");
				XmlNode rlist = root.findChild("list");
				Vector msgs = rlist.getChildren();
				if (msgs != null)
				{
					for (int i = 0; i < msgs.size(); i++)
					{
						XmlNode msg = (XmlNode) msgs.elementAt(i);
						MessageRecord record = new MessageRecord();
						// Reply attributes are kept in MessageRecord fields with other names: id
						// in sender, name in receiver, size in subject, time in extra2, ver in
						// extra5, score in extra3 and desc in extra4.
						record.sender = msg.getAttribute("id");
						record.receiver = msg.getAttribute("name");
						record.subject = msg.getAttribute("size");
						record.extra2 = msg.getAttribute("time");

						// 用作logo地址
						record.time = msg.getAttribute("logo");
						// 用作下载地址
						record.status = msg.getAttribute("url");
						// 用作下载次数
						record.messageType = msg.getAttribute("count");

						record.extra5 = msg.getAttribute("ver");

						record.extra3 = msg.getAttribute("score");

						record.extra4 = msg.getAttribute("desc");

						// When the type attribute is missing, it defaults to 1.
						if (msg.getAttribute("type") != null)
							record.extra6 = msg.getAttribute("type");
						else
							record.extra6 = "1";

						String sizeText = "";
						// A size that does not parse as a long falls back to the raw attribute
						// text; a missing size becomes the text null.
						try
						{
							sizeText = SizeFormatter.format(Long
									.parseLong(record.subject));
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							sizeText = record.subject + "";
						}

						// 下载次数和软件大小
						record.extra1 = "下载：" + record.messageType + "次 | 大小："
								+ sizeText;
						items.add(record);
					}
					// Only a fresh search resets the visible window, here to rows 0 through
					// items.size() - 1.
					firstVisible = 0;
					lastVisible = items.size() - 1;
					// Code 1 makes SearchHandler call appendResults. It is posted even when the
					// list has no entries, so the empty-result title can show.
					sendMessage(1, null);
				}
				else
				{
					sendMessage(1, null);
				}
			}
			else
			{
				// On failure, the server's msg text is shown if it is present; otherwise the
				// description of the parsed res code is shown.
				String resultCode = root.getChildText("res");
				String responseMessage = root.getChildText("msg");
				int statusCode = ResultCodes.parseCode(resultCode);
				String errorInfo = ResponseParser.describeCode(statusCode);
				Bundle data = new Bundle();
				if (responseMessage != null && !responseMessage.equals(""))
					data.putString("content", responseMessage);
				else
					data.putString("content", errorInfo);
				// Status 0 shows a toast, 2 an alert dialog and 3 a notice dialog; any other
				// status posts nothing.
				if (statusCode == 0)
					sendMessage(-1, data);
				else if (statusCode == 2)
					sendMessage(-2, data);
				else if (statusCode == 3)
					sendMessage(-3, data);
			}
		}
		else if (type == 1)
		{
			// A further page is parsed the same way, but its items are appended without resetting
			// the visible window.
			XmlNode root = ResponseParser.fetch(new String(bytes));
			boolean success = ResponseParser.isSuccess(root);
			if (success)
			{
				this.lastId = root.getChildText("lastid");
				this.totalNum = root.getChildText("num");
				XmlNode rlist = root.findChild("list");
				Vector msgs = rlist.getChildren();
				if (msgs != null)
				{
					for (int i = 0; i < msgs.size(); i++)
					{
						XmlNode msg = (XmlNode) msgs.elementAt(i);
						MessageRecord record = new MessageRecord();
						record.sender = msg.getAttribute("id");
						record.receiver = msg.getAttribute("name");
						record.subject = msg.getAttribute("size");
						record.extra2 = msg.getAttribute("time");

						// 用作logo地址
						record.time = msg.getAttribute("logo");
						// 用作下载地址
						record.status = msg.getAttribute("url");
						// 用作下载次数
						record.messageType = msg.getAttribute("count");

						record.extra5 = msg.getAttribute("ver");

						record.extra3 = msg.getAttribute("score");

						record.extra4 = msg.getAttribute("desc");

						if (msg.getAttribute("type") != null)
							record.extra6 = msg.getAttribute("type");
						else
							record.extra6 = "1";

						String sizeText = "";
						try
						{
							sizeText = SizeFormatter.format(Long
									.parseLong(record.subject));
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							sizeText = record.subject + "";
						}
						// 下载次数和软件大小
						record.extra1 = "下载：" + record.messageType + "次 | 大小："
								+ sizeText;
						items.add(record);
					}

					sendMessage(1, null);
				}
				else
				{
					sendMessage(1, null);
				}
			}
			else
			{
				String resultCode = root.getChildText("res");
				String responseMessage = root.getChildText("msg");
				int statusCode = ResultCodes.parseCode(resultCode);
				String errorInfo = ResponseParser.describeCode(statusCode);
				Bundle data = new Bundle();
				if (responseMessage != null && !responseMessage.equals(""))
					data.putString("content", responseMessage);
				else
					data.putString("content", errorInfo);
				if (statusCode == 0)
					sendMessage(-1, data);
				else if (statusCode == 2)
					sendMessage(-2, data);
				else if (statusCode == 3)
					sendMessage(-3, data);
			}
		}
		else if (type >= 6 && type < 10000)
		{
			// The logo file sits under the cache directory, named by the task title.
			String filename = FileUtil.resolvePath("cache/") + task.title;
			Bundle data = new Bundle();
			// Row index example: with pageIndex 100 and task.type 109, type is 9 and the logo goes
			// to row 3. The file is decoded later, when SearchHandler handles code 4.
			data.putInt("id", task.type - this.pageIndex - 6);
			data.putString("filename", filename);
			Message message = new Message();
			message.what = 4;
			message.setData(data);
			this.handler.sendMessage(message);
		}

		return 0;
	}

	ScrollView scrollView; // 主布局
	LinearLayout tableLayout; // 二维表格视图布局
	LinearLayout listLayout; // 列表视图布局
	LinearLayout imageLayout;
	FrameLayout frameLayout;
	ImageView deleteImage;
	EditText searchEdit;
	Button searchButton;

	public ShakeDetector updateChecker;

	/**
	 * Shows the keyword grid and hides the result list. The first call inflates the layout, wires
	 * the listeners and fills the grid; later calls, recognised by tableLayout being set, only
	 * toggle visibility.
	 */
	public final void showSearchView()
	{
		if (this.tableLayout != null)
		{
			this.tableLayout.setVisibility(ViewGroup.VISIBLE);
			this.scrollView.setVisibility(ScrollView.VISIBLE);
			if (this.listLayout != null)
				this.listLayout.setVisibility(ViewGroup.GONE);
		}
		else
		{
			this.setContentView(R.layout.searchpage);

			// -----------------二维表格布局属性-----------------------//
			this.tableLayout = (LinearLayout) findViewById(R.id.table);

			this.frameLayout = (FrameLayout) findViewById(R.id.framelayoutmain);

			// 列表视图布局VIEW
			this.listLayout = (LinearLayout) findViewById(R.id.list);

			this.imageLayout = (LinearLayout) findViewById(R.id.image);
			this.imageLayout.setOnTouchListener(new HideOnTouchListener(this));
			// The image overlay shows only while the firstShake setting is true, and showing it
			// clears and saves that setting, so it appears once.
			if (AppSettings.getInstance().firstShake == false)
				this.imageLayout.setVisibility(View.GONE);
			else
			{
				AppSettings.getInstance().firstShake = false;
				AppSettings.save(this);
			}
				
			this.listLayout.setVisibility(View.GONE);

			// 整个视图布局框
			this.scrollView = (ScrollView) findViewById(R.id.scrollView1);
			this.scrollView.setVisibility(ScrollView.VISIBLE);

			// 读取输入的关键词
			this.searchEdit = (EditText) findViewById(R.id.searchEdit);

			// 清除关键词
			this.deleteImage = (ImageView) findViewById(R.id.delete);

			// 搜索关键词按钮
			this.searchButton = (Button) findViewById(R.id.searchButton);

			this.searchEdit.setOnClickListener(new EmptyClickListener(this));

			this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

			this.deleteImage
					.setOnClickListener(new ClearSearchClickListener(this));

			searchButton.setOnClickListener(new SearchButtonClickListener(this));

			// Grid cells are looked up only when there are keywords; SearchHandler's code 1000
			// relies on them being set whenever keywords is non-empty.
			if (keywords.size() > 0)
			{
				keywordViews[0][0] = (TextView) findViewById(R.id.one);
				keywordViews[0][1] = (TextView) findViewById(R.id.two);
				keywordViews[0][2] = (TextView) findViewById(R.id.three);
				keywordViews[0][3] = (TextView) findViewById(R.id.four);
				keywordViews[1][0] = (TextView) findViewById(R.id.twoone);
				keywordViews[1][1] = (TextView) findViewById(R.id.twotwo);
				keywordViews[1][2] = (TextView) findViewById(R.id.twothree);
				keywordViews[1][3] = (TextView) findViewById(R.id.twofour);
				keywordViews[2][0] = (TextView) findViewById(R.id.threeone);
				keywordViews[2][1] = (TextView) findViewById(R.id.threetwo);
				keywordViews[2][2] = (TextView) findViewById(R.id.threethree);
				keywordViews[2][3] = (TextView) findViewById(R.id.threefour);
				keywordViews[3][0] = (TextView) findViewById(R.id.fourone);
				keywordViews[3][1] = (TextView) findViewById(R.id.fourtwo);
				keywordViews[3][2] = (TextView) findViewById(R.id.fourthree);
				keywordViews[3][3] = (TextView) findViewById(R.id.fourfour);
				keywordViews[4][0] = (TextView) findViewById(R.id.fiveone);
				keywordViews[4][1] = (TextView) findViewById(R.id.fivetwo);
				keywordViews[4][2] = (TextView) findViewById(R.id.fivethree);
				keywordViews[4][3] = (TextView) findViewById(R.id.fivefour);
				keywordViews[5][0] = (TextView) findViewById(R.id.sixone);
				keywordViews[5][1] = (TextView) findViewById(R.id.sixtwo);
				keywordViews[5][2] = (TextView) findViewById(R.id.sixthree);
				keywordViews[5][3] = (TextView) findViewById(R.id.sixfour);
				keywordViews[6][0] = (TextView) findViewById(R.id.sevenone);
				keywordViews[6][1] = (TextView) findViewById(R.id.seventwo);
				keywordViews[6][2] = (TextView) findViewById(R.id.seventhree);
				keywordViews[6][3] = (TextView) findViewById(R.id.sevenfour);
				keywordViews[7][0] = (TextView) findViewById(R.id.eightone);
				keywordViews[7][1] = (TextView) findViewById(R.id.eighttwo);
				keywordViews[7][2] = (TextView) findViewById(R.id.eightthree);
				keywordViews[7][3] = (TextView) findViewById(R.id.eightfour);
				keywordViews[8][0] = (TextView) findViewById(R.id.nineone);
				keywordViews[8][1] = (TextView) findViewById(R.id.ninetwo);
				keywordViews[8][2] = (TextView) findViewById(R.id.ninethree);
				keywordViews[8][3] = (TextView) findViewById(R.id.ninefour);
				keywordViews[9][0] = (TextView) findViewById(R.id.tenone);
				keywordViews[9][1] = (TextView) findViewById(R.id.tentwo);
				keywordViews[9][2] = (TextView) findViewById(R.id.tenthree);
				keywordViews[9][3] = (TextView) findViewById(R.id.tenfour);

			}
			if (keywords.size() > 0)
			{
				for (int i = 0; i < keywordRows; i++)
				{
					for (int j = 0; j < keywordColumns; j++)
					{
						keywordViews[i][j].setText(Html.fromHtml("<u>"
								+ (String) keywords.get(keywordIndex) + "</u>"));
						keywordViews[i][j].setTag(keywordIndex);
						keywordViews[i][j]
								.setOnClickListener(new KeywordClickListener(
										this));
						keywordIndex++;
						// Running out of keywords returns from the whole method. With 25 keywords,
						// the cells from the 26th on keep their layout text and get no listener,
						// and keywordIndex is left at 25.
						if (keywordIndex >= keywords.size())
							return;
					}
				}
			}

		}

	}

	/**
	 * Starts a new search. Code 0 makes SearchHandler clear loading and rebuild the result list.
	 * lastId is cleared so scrolling cannot page through old results, and pending requests are
	 * cancelled. The request carries type pageIndex, so onData treats the reply as page one.
	 */
	public final void search(String keyword)
	{
		sendMessage(0, null);
		this.lastId = "";
		String text = XmlBuilder.buildSearchRequest("", keyword);
		cancelRequests();
		DownloadManager.instance.addTask(AppConfig.sessionUrl, text, callback,
				this.pageIndex);
	}

	ListView resultList;
	ItemAdapter adapter;
	public ProgressBar headerProgress;
	public ProgressBar footerProgress;
	public View headerView;
	public View footerView;
	List<MessageRecord> items;

	/**
	 * Requests the page after lastId for keyword; type pageIndex + 1 makes onData append the reply
	 * instead of resetting the window.
	 */
	public final void loadMore(String lastId, String keyword)
	{
		String text = XmlBuilder.buildSearchRequest(lastId, keyword);
		Log.i("lastId---------------", lastId);
		cancelRequests();
		DownloadManager.instance.addTask(AppConfig.sessionUrl, text, callback,
				this.pageIndex + 1);
	}

	/**
	 * loading stays true from a load-more request until SearchHandler handles code 0, 1 or 2. Code
	 * 1000 clears busy, and clears splash only on its first run.
	 */
	boolean loading = false;
	public boolean busy = false;
	public boolean splash = true;

	/**
	 * Switches to the result list. If a list already exists, its items and rows are emptied and
	 * the old footer removed. A new adapter is then made and a loading footer is added before
	 * logos are requested.
	 */
	public final void showResultList()
	{
		this.tableLayout.setVisibility(ViewGroup.GONE);
		this.listLayout.setVisibility(ViewGroup.VISIBLE);
		this.scrollView.setVisibility(ScrollView.GONE);

		if (this.resultList != null)
		{
			// Removing index 0 size times empties items in place, keeping the same List object
			// that onData appends to.
			int size = items.size();
			for (int i = 0; i < size; i++)
				items.remove(0);
			adapter.clear();
			adapter.notifyDataSetChanged();
			this.loadedCount = 0;
			if (this.footerView != null)
			{
				this.resultList.removeFooterView(footerView);
				this.footerView = null;
			}

		}

		this.resultList = (ListView) findViewById(R.id.searchlist);
		this.adapter = new ItemAdapter(this, this.itemClickListener);
		this.resultList.setCacheColorHint(0);
		this.resultList.setDividerHeight(0);

		this.resultList.setSelector(R.drawable.focus);
		if (this.footerView == null)
		{
			final ListView lv = this.resultList;
			this.footerView = this.getLayoutInflater().inflate(
					R.layout.headerview, null);
			((TextView) this.footerView.findViewById(R.id.textView1))
					.setText("获取列表中...");
			this.footerProgress = (ProgressBar) this.footerView
					.findViewById(R.id.progressBar1);
			this.footerProgress.setVisibility(ProgressBar.VISIBLE);
			lv.addFooterView(this.footerView);
		}
		this.resultList.setAdapter(this.adapter);
		this.resultList
				.setOnItemClickListener(new SearchResultClickListener(this));
		this.resultList.setOnScrollListener(new ResultScrollListener(this));

		this.loadLogos();

	}

	TextView titleText;

	/**
	 * Turns items not yet shown into adapter rows, from loadedCount to the end. For example,
	 * loadedCount 20 with 35 items adds rows 20 to 34 and sets loadedCount to 35.
	 */
	public final void appendResults()
	{
		this.scrollView.setVisibility(ScrollView.GONE);
		// The empty-result title is only decided for the first batch after a new search.
		if (this.loadedCount == 0)
		{
			titleText = (TextView) findViewById(R.id.titletext);

			LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title);
			if (items == null || items.size() == 0)
			{
				titleLayout.setVisibility(View.VISIBLE);
				titleText.setText("没有找到相关软件！");
				titleText.setVisibility(View.VISIBLE);
			}
			else
			{
				titleLayout.setVisibility(View.GONE);
			}
		}
		for (int i = this.loadedCount; i < items.size(); i++)
		{
			MessageRecord e = (MessageRecord) items.get(i);
			String name = e.receiver;
			String info = e.extra1;
			Bitmap bmp = e.avatar;
			this.adapter.addLayoutItem(bmp, name, info, R.layout.recommend_list);

		}
		this.loadedCount = this.adapter.getCount();

		this.adapter.notifyDataSetChanged();
		// A header view, if one was added, is removed once rows arrive.
		if (this.headerProgress != null && this.headerView != null)
		{
			this.resultList.removeHeaderView(this.headerView);
			this.headerView = null;
		}
		// No cursor means the last page has arrived, so the loading footer is removed.
		if (this.lastId == null || this.lastId.length() <= 0)
		{
			this.resultList.removeFooterView(this.footerView);
			this.footerView = null;
		}

		this.loadLogos();
	}

	/**
	 * Each call starts a new ImageLoadThread for this page.
	 */
	public final void loadLogos()
	{
		new ImageLoadThread(this).start();
	}

	/**
	 * Order matters here. handler is created before search posts its first message, and keywords
	 * is filled before showSearchView builds the grid from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		this.callback = this;

		// The grid array is sized from keywordRows and keywordColumns; its cells are found and
		// filled in showSearchView.
		this.keywordViews = new TextView[this.keywordRows][this.keywordColumns];
		this.keywords = new ArrayList();
		if (AppConfig.keywordList != null)
			addKeywords(AppConfig.keywordList);
		this.items = new ArrayList();
		this.handler = new SearchHandler(this);
		// The code-0 message from search is handled after onCreate returns. By then showSearchView
		// has built the views that showResultList needs.
		search(AppConfig.START_KEYWORD);
		this.showSearchView();

		updateChecker = new ShakeDetector(this);
		// A SearchDelayListener is attached to the shake detector before it is registered.
		updateChecker.addListener(new SearchDelayListener(this));
		// 开启摇一摇监听器
		updateChecker.register();

	}

	/**
	 * Back with a keyword entered clears the field, posts code 2 to reset keyword and show the
	 * grid, and consumes the key. Back with no keyword returns false without calling super. Other
	 * keys go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& msg.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (this.keyword.length() > 0)
			{
				this.searchEdit.setText("");
				sendMessage(2, null);
				b = true;
			}
		}
		else
		{
			b = super.onKeyDown(keyCode, msg);
		}

		return b;
	}

	/**
	 * Passes the event to super but always reports it as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		super.onTouchEvent(paramMotionEvent);
		return true;
	}
}
