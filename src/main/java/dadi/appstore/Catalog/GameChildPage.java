/*
 * Runs one game category's three-tab page (recommended, newest, ranked); each tab has its own
 * ListView, adapter, record list and last-id cursor. requestRecommend, requestUpdate and
 * requestRank queue XML requests with task types pageIndex, pageIndex+1 and pageIndex+2. onData
 * receives each reply, parses its items into MessageRecords, appends them to the matching list and
 * signals GameChildHandler with code 0, 1 or 2. The refresh methods copy only the new records into
 * their adapter, keep or drop the loading footer depending on the cursor, and start an icon
 * loader. Icon downloads come back through onData under larger type offsets.
 */
package dadi.appstore.Catalog;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.util.SizeFormatter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GameChildPage extends BaseActivity implements TaskListener {
	/**
	 * Set to the page in onCreate so other classes can reach it; null until then.
	 */
	public static GameChildPage instance = null;

	public ListView recommendListView;
	ItemAdapter recommendAdapter;
	public ListView updateListView;
	ItemAdapter updateAdapter;
	public ListView rankListView;
	ItemAdapter rankAdapter;
	public Button tabButtonRecommend;
	public Button tabButtonUpdate;
	public Button tabButtonRank;

	public ProgressBar listProgressBar;
	public ProgressBar footerProgressBar;
	public View headerView;
	public View footerView;

	/**
	 * Selected tab: 1 recommended, 2 newest, 3 ranked. Any other value makes selectTab change only
	 * this field.
	 */
	public int tabIndex = 1;

	/**
	 * Listener given to every list request; onCreate sets it to this page before the first request
	 * is queued, so replies arrive in onData here.
	 */
	public TaskListener pageCallback = null;
	public int requestBaseId = 0;

	/**
	 * Records parsed from recommend replies. refreshRecommend copies only entries past the
	 * adapter's count, so it assumes the adapter's entries match this list's first entries in
	 * order.
	 */
	List recommendItems;
	public int recommendCount = 0;
	/**
	 * Cursor taken from the last reply's lastid. It starts empty for the first page; an empty or
	 * null value after a reply makes refreshRecommend drop the loading footer.
	 */
	String recommendLastId = "";
	public int unusedIndexR;

	List updateItems;
	public int updateCount = 0;
	String updateLastId = "";
	/**
	 * While true, every switch to tab 2 builds a new adapter for the newest list and queues
	 * another request.
	 */
	boolean updateLoadable = true;
	public int unusedIndexW;

	List rankItems;
	public int loadCount = 0;
	public int rankCount = 0;
	String rankLastId = "";
	boolean rankLoadable = true;
	public int unusedIndexZ;
	/**
	 * Scratch stream and drawable, overwritten for each ranked item that onData decodes.
	 */
	InputStream starStream;
	BitmapDrawable starDrawable;
	/**
	 * Set in onCreate; onData opens the star images through it, so it must exist before any ranked
	 * reply arrives.
	 */
	Resources resources;

	public int unusedFlagB = 0;
	public int pageIndex2;

	boolean loading = false;

	public int unusedIndexS;
	public int unusedIndexV;

	/**
	 * Handed to each adapter when it is created. These are separate from the item-click listeners
	 * set on the ListViews themselves.
	 */
	View.OnClickListener recommendClickListener = new GameItemClick(this);
	View.OnClickListener updateClickListener = new NewestItemClickListener(this);
	View.OnClickListener rankClickListener = new ScoreItemClickListener(this);

	/**
	 * Dispatches on the offset task.type - pageIndex. Offsets 0, 1 and 2 are list replies for the
	 * recommended, newest and ranked tabs. Offsets 6–9999, 10001–19999 and 20001–29999 are icon
	 * downloads for the same tabs; the row index is the offset minus 6, 10001 or 20001. Offsets
	 * 3–5, 10000, 20000 and any others fall through. Every path returns 0.
	 */
	@Override
	public final int onData(DownloadTask task, byte[] data) {
		if (task.type - pageIndex == 0) { // recommend
			XmlNode root = ResponseParser.fetch(new String(data));

			// The lastid cursor is stored before the items are parsed, so it is kept even when the
			// list holds no items.
			if (ResponseParser.isSuccess(root)) {
				String id = root.getChildText("lastid");
				recommendLastId = id;

				XmlNode list = root.findChild("list");

				// If the list has no children, nothing is added and only code 0 is signalled.
				Vector v = list.getChildren();
				if (v != null) {
					for (int i = 0; i < v.size(); i++) {
						XmlNode it = (XmlNode) v.elementAt(i);
						MessageRecord mr = new MessageRecord();

						mr.sender = it.getAttribute("id");
						mr.receiver = it.getAttribute("name");
						mr.subject = it.getAttribute("size");
						mr.extra2 = it.getAttribute("time");
						mr.time = it.getAttribute("logo");
						mr.status = it.getAttribute("url");
						mr.messageType = it.getAttribute("count");
						mr.extra5 = it.getAttribute("ver");
						mr.extra3 = it.getAttribute("score");
						mr.extra4 = it.getAttribute("desc");
						// Items without a type attribute default to "1".
						if (it.getAttribute("type") != null)
							mr.extra6 = it.getAttribute("type");
						else
							mr.extra6 = "1";
				
						// size must be a decimal byte count. A missing or non-numeric value makes
						// parseLong throw NumberFormatException out of onData, and records already
						// added in this loop stay in the list.
						String size = SizeFormatter.format(Long
								.parseLong(mr.subject));
						// Second row line: download count plus formatted size. For example, count
						// 120 gives 下载：120次 | 大小： followed by the size text.
						mr.extra1 = "下载：" + mr.messageType + "次 | 大小：" + size;

						recommendItems.add(mr);
					}
					// Code 0 tells the handler that new recommended records are waiting.
					sendMessage(0, null);
					return 0;
				} else {
					sendMessage(0, null);
				}
			} else {
				// Failure path: the server's msg text is used if it is non-empty; otherwise the
				// text for the numeric res code. Only codes 0, 2 and 3 are signalled, as -1, -2
				// and -3. Any other code, such as 1, reaches the handler not at all.
				String sstatus = root.getChildText("res");
				String message = root.getChildText("msg");
				int code = ResultCodes.parseCode(sstatus);
				String errorMessage = ResponseParser.describeCode(code);
				Bundle data2 = new Bundle();
				if (message != null && !message.equals(""))
					data2.putString("content", message);
				else
					data2.putString("content", errorMessage);
				if (code == 0)
					sendMessage(-1, data2);
				else if (code == 2)
					sendMessage(-2, data2);
				else if (code == 3)
					sendMessage(-3, data2);
			}
		} else if (task.type - pageIndex == 1) { // 最新
			// Same parsing as the recommended branch, but it stores updateLastId, fills
			// updateItems and signals code 1.
			XmlNode root = ResponseParser.fetch(new String(data));

			if (ResponseParser.isSuccess(root)) {
				String id = root.getChildText("lastid");
				updateLastId = id;

				XmlNode list = root.findChild("list");

				Vector v = list.getChildren();
				if (v != null) {
					for (int i = 0; i < v.size(); i++) {
						XmlNode it = (XmlNode) v.elementAt(i);
						MessageRecord mr = new MessageRecord();

						mr.sender = it.getAttribute("id");
						mr.receiver = it.getAttribute("name");
						mr.subject = it.getAttribute("size");
						mr.extra2 = it.getAttribute("time");
						mr.time = it.getAttribute("logo");
						mr.status = it.getAttribute("url");
						mr.messageType = it.getAttribute("count");
						mr.extra5 = it.getAttribute("ver");
						mr.extra3 = it.getAttribute("score");
						mr.extra4 = it.getAttribute("desc");
						if (it.getAttribute("type") != null)
							mr.extra6 = it.getAttribute("type");
						else
							mr.extra6 = "1";
					
						String size = SizeFormatter.format(Long
								.parseLong(mr.subject));
						// Newest rows show the update time and size instead of the download count.
						mr.extra1 = "更新时间：" + mr.extra2 + " | 大小：" + size;

						updateItems.add(mr);
					}
					sendMessage(1, null);
					return 0;
				} else {
					sendMessage(1, null);
				}
			} else {
				String sstatus = root.getChildText("res");
				String message = root.getChildText("msg");
				int code = ResultCodes.parseCode(sstatus);
				String errorMessage = ResponseParser.describeCode(code);
				Bundle data2 = new Bundle();
				if (message != null && !message.equals(""))
					data2.putString("content", message);
				else
					data2.putString("content", errorMessage);
				if (code == 0)
					sendMessage(-1, data2);
				else if (code == 2)
					sendMessage(-2, data2);
				else if (code == 3)
					sendMessage(-3, data2);
			}
		} else if (task.type - pageIndex == 2) { // 排行榜
			// Ranked branch: works like the recommended branch with rankLastId, rankItems and code
			// 2, and adds a star bitmap to each item.
			XmlNode root = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(root)) {
				String id = root.getChildText("lastid");
				rankLastId = id;

				XmlNode list = root.findChild("list");

				Vector v = list.getChildren();
				if (v != null) {
					for (int i = 0; i < v.size(); i++) {
						XmlNode it = (XmlNode) v.elementAt(i);
						MessageRecord mr = new MessageRecord();

						mr.sender = it.getAttribute("id");
						mr.receiver = it.getAttribute("name");
						mr.subject = it.getAttribute("size");
						mr.extra2 = it.getAttribute("time");
						mr.time = it.getAttribute("logo");
						mr.status = it.getAttribute("url");
						mr.messageType = it.getAttribute("count");
						mr.extra5 = it.getAttribute("ver");
						mr.extra3 = it.getAttribute("score");
						mr.extra4 = it.getAttribute("desc");
						if (it.getAttribute("type") != null)
							mr.extra6 = it.getAttribute("type");
						else
							mr.extra6 = "1";
			
						String size = SizeFormatter.format(Long
								.parseLong(mr.subject));
						// Ranked rows carry only the size; the score appears as the star image
						// instead.
						mr.extra1 = " | 大小：" + size;

						// score must parse as an int, or parseInt throws. Values 0 to 5 pick star0
						// to star5; for example, score 4 loads star4. Any other number, such as 7
						// or -1, falls back to star0. Each item decodes its own bitmap from a
						// fresh stream.
						int type = Integer.parseInt(mr.extra3);
						switch (type) {
						case 0:
							starStream = resources.openRawResource(R.drawable.star0);
							starDrawable = new BitmapDrawable(starStream);
							mr.image = starDrawable.getBitmap();
							break;
						case 1:
							starStream = resources.openRawResource(R.drawable.star1);
							starDrawable = new BitmapDrawable(starStream);
							mr.image = starDrawable.getBitmap();
							break;
						case 2:
							starStream = resources.openRawResource(R.drawable.star2);
							starDrawable = new BitmapDrawable(starStream);
							mr.image = starDrawable.getBitmap();
							break;
						case 3:
							starStream = resources.openRawResource(R.drawable.star3);
							starDrawable = new BitmapDrawable(starStream);
							mr.image = starDrawable.getBitmap();
							break;
						case 4:
							starStream = resources.openRawResource(R.drawable.star4);
							starDrawable = new BitmapDrawable(starStream);
							mr.image = starDrawable.getBitmap();
							break;
						case 5:
							starStream = resources.openRawResource(R.drawable.star5);
							starDrawable = new BitmapDrawable(starStream);
							mr.image = starDrawable.getBitmap();
							break;
						default:
							starStream = resources.openRawResource(R.drawable.star0);
							starDrawable = new BitmapDrawable(starStream);
							mr.image = starDrawable.getBitmap();
						}

						rankItems.add(mr);
					}
					sendMessage(2, null);
					return 0;
				} else {
					sendMessage(2, null);
				}
			} else {
				String sstatus = root.getChildText("res");
				String message = root.getChildText("msg");
				int code = ResultCodes.parseCode(sstatus);
				String errorMessage = ResponseParser.describeCode(code);
				Bundle data2 = new Bundle();
				if (message != null && !message.equals(""))
					data2.putString("content", message);
				else
					data2.putString("content", errorMessage);
				if (code == 0)
					sendMessage(-1, data2);
				else if (code == 2)
					sendMessage(-2, data2);
				else if (code == 3)
					sendMessage(-3, data2);
			}
		} else if ((task.type - this.pageIndex >= 6)
				&& (task.type - this.pageIndex < 10000)) { // 推荐
			// Recommended icon: the handler gets what 20 with the row index and the path under
			// cache/ named by task.title. For example, offset 15 gives row index 9.
			String filename = FileUtil.resolvePath("cache/") + task.title;
			Bundle d = new Bundle();
			d.putInt("id", task.type - this.pageIndex - 6);
			d.putString("filename", filename);
			Message msg = new Message();
			msg.what = 20;
			msg.setData(d);
			handler.sendMessage(msg);
		} else if ((task.type - this.pageIndex >= 10001)
				&& (task.type - this.pageIndex < 20000)) { // 最新
			// Newest icons: offset 10001 maps to row 0 and message what 21.
			String filename = FileUtil.resolvePath("cache/") + task.title;
			Bundle d = new Bundle();
			d.putInt("id", task.type - this.pageIndex - 10001);
			d.putString("filename", filename);
			Message msg = new Message();
			msg.what = 21;
			msg.setData(d);
			handler.sendMessage(msg);
		} else if ((task.type - this.pageIndex >= 20001)
				&& (task.type - this.pageIndex < 30000)) { // 排行榜
			// Ranked icons: offset 20001 maps to row 0 and message what 22.
			String filename = FileUtil.resolvePath("cache/") + task.title;
			Bundle d = new Bundle();
			d.putInt("id", task.type - this.pageIndex - 20001);
			d.putString("filename", filename);
			Message msg = new Message();
			msg.what = 22;
			msg.setData(d);
			handler.sendMessage(msg);
		}
		return 0;
	}

	/**
	 * Builds the recommended tab's adapter from recommendItems and adds a loading footer only if
	 * none is attached. It then installs the item-click and scroll listeners. onCreate calls it
	 * while the list is still empty.
	 */
	private void initRecommendList() {
		recommendAdapter = new ItemAdapter(this, recommendClickListener);
		this.recommendListView.setCacheColorHint(0);
		this.recommendListView.setDividerHeight(0);
		this.recommendListView.setScrollbarFadingEnabled(true);
		this.recommendListView.setVerticalScrollBarEnabled(true);

		// This check stops a second footer from being stacked under an existing one.
		if (recommendListView.getFooterViewsCount() == 0) {
			footerView = createFooterView();
			recommendListView.addFooterView(footerView);
		}

		for (Iterator it = recommendItems.iterator(); it.hasNext();) {
			MessageRecord mr = (MessageRecord) it.next();
			recommendAdapter.addLayoutItem(mr.avatar, mr.receiver, mr.extra1,
					R.layout.recommend_list);
		}

		this.recommendListView.setAdapter(recommendAdapter);

		this.recommendListView.setOnItemClickListener(new GameChildItemClickListener(this));

		this.recommendListView.setOnScrollListener(new GameScrollListener(this));
	}

	/**
	 * Inflates a loading row. Each call overwrites footerProgressBar, and callers store the result
	 * in footerView, so both fields point at the latest footer made for any of the three lists.
	 */
	private View createFooterView() {
		View footerView = getLayoutInflater().inflate(R.layout.headerview, null);
		TextView textView = (TextView) footerView.findViewById(R.id.textView1);
		textView.setText("获取列表中...");
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.progressBar1);
		footerProgressBar.setVisibility(android.view.View.VISIBLE);
		return footerView;
	}

	/**
	 * Copies only records beyond the adapter's count: with 20 in the adapter and 35 in the list,
	 * it adds records 20 to 34, then notifies the list. The header is removed only when both
	 * listProgressBar and headerView are set. A non-empty cursor keeps or re-adds the footer for
	 * the next page; otherwise the footer is removed. It ends by starting the tab's icon loader.
	 */
	public final void refreshRecommend() {
		recommendCount = recommendAdapter.getCount();
		for (int i = recommendCount; i < recommendItems.size(); i++) {
			MessageRecord mr = (MessageRecord) recommendItems.get(i);
			recommendAdapter.addLayoutItem(mr.avatar, mr.receiver, mr.extra1,
					R.layout.recommend_list);
		}
		this.recommendAdapter.notifyDataSetChanged();

		if (listProgressBar != null) {
			if (headerView != null) {
				recommendListView.removeHeaderView(headerView);
				headerView = null;
			}
		}

		if (recommendLastId != null && recommendLastId.length() > 0) {
			if (recommendListView.getFooterViewsCount() == 0) {
				footerView = createFooterView();
				recommendListView.addFooterView(footerView);
			}
		} else {
			recommendListView.removeFooterView(footerOf(recommendListView));
			footerView = null;
		}

		loadRecommendAsync();
	}

	/**
	 * Status updates are ignored.
	 */
	@Override
	public final int onStatus(DownloadTask task, int status) {
		return 0;
	}

	/**
	 * Gives the chosen tab button its drawable, makes the other two buttons transparent and shows
	 * only that tab's ListView. For tabs 2 and 3 with their loadable flag set, it also builds a
	 * new adapter from the stored records, attaches the footer and listeners, and queues a request
	 * from the stored cursor. Tab 1 only toggles views, which lets onCreate call it before the
	 * record lists exist.
	 */
	public final void selectTab(int tabIndex) {
		this.tabIndex = tabIndex;

		if (this.tabIndex == 1) {
			tabButtonRecommend.setBackgroundResource(R.drawable.tab1);
			tabButtonUpdate.setBackgroundColor(0x00ffffff);
			tabButtonRank.setBackgroundColor(0x00ffffff);
			this.recommendListView.setVisibility(View.VISIBLE);
			this.updateListView.setVisibility(View.INVISIBLE);
			this.rankListView.setVisibility(View.INVISIBLE);
		} else if (this.tabIndex == 2) {
			tabButtonRecommend.setBackgroundColor(0x00ffffff);
			tabButtonUpdate.setBackgroundResource(R.drawable.tab2);
			tabButtonRank.setBackgroundColor(0x00ffffff);
			this.recommendListView.setVisibility(View.INVISIBLE);
			this.updateListView.setVisibility(View.VISIBLE);
			this.rankListView.setVisibility(View.INVISIBLE);

			// 初始化最新列表并请求数据
			if (updateLoadable) {
				updateAdapter = new ItemAdapter(this, updateClickListener);
				this.updateListView.setCacheColorHint(0);
				this.updateListView.setDividerHeight(0);
				this.updateListView.setScrollbarFadingEnabled(true);
				this.updateListView.setVerticalScrollBarEnabled(true);

				// Only one footer is added to the list, even if the tab is selected again.
				if (updateListView.getFooterViewsCount() == 0) {
					footerView = createFooterView();
					updateListView.addFooterView(footerView);
				}

				for (Iterator it = updateItems.iterator(); it.hasNext();) {
					MessageRecord mr = (MessageRecord) it.next();
					updateAdapter.addLayoutItem(mr.avatar, mr.receiver, mr.extra1,
							R.layout.recommend_list);
				}

				this.updateListView.setAdapter(updateAdapter);

				this.updateListView
						.setOnItemClickListener(new GameNewestItemClick(this));

				updateListView.setOnScrollListener(new GameChildScrollListener(
						this));
				// Request type pageIndex + 1 routes the reply to the newest branch of onData.
				requestUpdate(updateLastId, AppConfig.categoryId);

			}
		} else if (this.tabIndex == 3) {
			tabButtonRecommend.setBackgroundColor(0x00ffffff);
			tabButtonUpdate.setBackgroundColor(0x00ffffff);
			tabButtonRank.setBackgroundResource(R.drawable.tab3);
			this.recommendListView.setVisibility(View.INVISIBLE);
			this.updateListView.setVisibility(View.INVISIBLE);
			this.rankListView.setVisibility(View.VISIBLE);

			// 初始化排行榜列表并请求数据
			if (rankLoadable) {
				rankAdapter = new ItemAdapter(this, rankClickListener);
				this.rankListView.setCacheColorHint(0);
				this.rankListView.setDividerHeight(0);
				this.rankListView.setScrollbarFadingEnabled(true);
				this.rankListView.setVerticalScrollBarEnabled(true);

				if (rankListView.getFooterViewsCount() == 0) {
					footerView = createFooterView();
					rankListView.addFooterView(footerView);
				}

				for (Iterator it = rankItems.iterator(); it.hasNext();) {
					MessageRecord mr = (MessageRecord) it.next();
					// Ranked rows go through addScoreItem so that the star bitmap set in onData is
					// shown.
					rankAdapter.addScoreItem(mr.avatar, mr.image, mr.receiver, mr.extra1);
				}

				this.rankListView.setAdapter(rankAdapter);

				this.rankListView.setOnItemClickListener(new GameScoreItemClick(
						this));

				rankListView.setOnScrollListener(new GameScoreScrollListener(this));
				// Type pageIndex + 2 routes the reply to the ranked branch of onData.
				requestRank(rankLastId, AppConfig.categoryId);
			}
		}
	}

	/**
	 * Builds the recommended request from the cursor and the second argument; callers here pass
	 * AppConfig.categoryId. It queues the request to AppConfig.sessionUrl with type pageIndex,
	 * which onData sees as offset 0.
	 */
	public final void requestRecommend(String recommendLastId, String pagesize) {
		String request = XmlBuilder.buildToppestRequest(recommendLastId, pagesize);
		DownloadManager.instance
				.addTask(AppConfig.sessionUrl, request, pageCallback,
						pageIndex);
	}

	/**
	 * Same steps as refreshRecommend, for the newest tab. updateLastId decides the footer, and it
	 * ends with loadUpdateAsync.
	 */
	public final void refreshUpdate() {
		updateCount = updateAdapter.getCount();
		for (int i = updateCount; i < updateItems.size(); i++) {
			MessageRecord mr = (MessageRecord) updateItems.get(i);
			updateAdapter.addLayoutItem(mr.avatar, mr.receiver, mr.extra1,
					R.layout.recommend_list);
		}
		this.updateAdapter.notifyDataSetChanged();

		if (listProgressBar != null) {
			if (headerView != null) {
				updateListView.removeHeaderView(headerView);
				headerView = null;
			}
		}

		if (updateLastId != null && updateLastId.length() > 0) {
			if (updateListView.getFooterViewsCount() == 0) {
				footerView = createFooterView();
				updateListView.addFooterView(footerView);
			}
		} else {
			updateListView.removeFooterView(footerOf(updateListView));
			footerView = null;
		}

		loadUpdateAsync();
	}

	public final void requestUpdate(String updateLastId, String pagesize) {
		String request = XmlBuilder.buildNewestRequest(updateLastId, pagesize);
		DownloadManager.instance
				.addTask(AppConfig.sessionUrl, request, pageCallback, pageIndex + 1);
	}

	/**
	 * Same steps as refreshRecommend, for the ranked tab. Rows are added with addScoreItem to
	 * include the star bitmap.
	 */
	public final void refreshRank() {
		rankCount = rankAdapter.getCount();
		for (int i = rankCount; i < rankItems.size(); i++) {
			MessageRecord mr = (MessageRecord) rankItems.get(i);
			rankAdapter.addScoreItem(mr.avatar, mr.image, mr.receiver, mr.extra1);
		}
		this.rankAdapter.notifyDataSetChanged();

		if (listProgressBar != null) {
			if (headerView != null) {
				rankListView.removeHeaderView(headerView);
				headerView = null;
			}
		}

		if (rankLastId != null && rankLastId.length() > 0) {
			if (rankListView.getFooterViewsCount() == 0) {
				footerView = createFooterView();
				rankListView.addFooterView(footerView);
			}
		} else {
			rankListView.removeFooterView(footerOf(rankListView));
			footerView = null;
		}

		loadRankAsync();
	}

	public final void requestRank(String rankLastId, String pagesize) {
		String request = XmlBuilder.buildScoreRequest(rankLastId, pagesize);
		DownloadManager.instance
				.addTask(AppConfig.sessionUrl, request, pageCallback, pageIndex + 2);
	}

	public final void loadRecommendAsync() {
		new TopIconLoader(this).start();
	}

	public final void loadUpdateAsync() {
		new NewestIconLoader(this).start();
	}

	public final void loadRankAsync() {
		new ScoreIconLoader(this).start();
	}

	/**
	 * Order matters: the window feature is requested before setContentView, views are looked up
	 * before selectTab, and the handler, pageCallback and record lists are set before the first
	 * request is queued.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 is Window.FEATURE_NO_TITLE.
		this.requestWindowFeature(1);

		resources = this.getResources();

		// 点亮屏幕
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setContentView(R.layout.softchildpage);

		// 返回键
		ImageView back = (ImageView) this.findViewById(R.id.backimage);
		back.requestFocus();
		back.setOnClickListener(new BackClickListener(this));

		TextView textView = (TextView) findViewById(R.id.textView1);
		// The page title is the category name held in AppConfig.
		textView.setText(AppConfig.categoryName);

		this.recommendListView = ((ListView) findViewById(R.id.listView1));
		this.updateListView = ((ListView) findViewById(R.id.listView2));
		this.rankListView = ((ListView) findViewById(R.id.listView3));

		// --------------------------- 三个选项卡按钮---------------------------
		this.tabButtonRecommend = ((Button) this.findViewById(R.id.button2));
		this.tabButtonUpdate = ((Button) this.findViewById(R.id.button3));
		this.tabButtonRank = ((Button) this.findViewById(R.id.button4));

		this.tabButtonRecommend.setOnClickListener(new TabClickListener1(this));
		this.tabButtonUpdate.setOnClickListener(new TabClickListener2(this));
		this.tabButtonRank.setOnClickListener(new TabClickListener3(this));

		// tabIndex is still 1 here, so only visibilities and button backgrounds change.
		selectTab(tabIndex);

		GameChildPage.instance = this;
		pageCallback = this;
		recommendItems = new ArrayList();
		rankItems = new ArrayList();
		updateItems = new ArrayList();
		updateLoadable = true;
		rankLoadable = true;

		// 启动用户界面消息处理器
		handler = new GameChildHandler(this);

		// -------------- 下载推荐资料 --------------------------
		// Runs before the request is queued: a reply appends to recommendItems on the download
		// thread while this would iterate it.
		initRecommendList();
		// Starts from the empty cursor, so the first page is requested.
		requestRecommend(recommendLastId, AppConfig.categoryId);
	}

	/**
	 * Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Back switches CatalogHomePage's
	 * content with (false, 0) and reports the key as handled. Other keys go to the inherited
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if ((keyCode == 4) && (event.getAction() == 0)) {
			CatalogHomePage.instance.switchContent(false, 0);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Logs every touch and always returns true, marking the touch as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("XXXXXXX", "SoftChildPage onTouchEvent");
		super.onTouchEvent(event);
		return true;
	}

	/**
	 * Copies window focus into the active field inherited from BaseActivity.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		active = hasFocus;
	}

	/**
	 * Text messages from downloads are ignored.
	 */
	@Override
	public final int onMessage(DownloadTask task, String message, int code) {
		return 0;
	}

}
