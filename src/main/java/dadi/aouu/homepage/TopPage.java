/*
 * An activity that shows the top list. onCreate builds the list view and posts the first list
 * request through DownloadManager with this page as listener. onData decodes each reply's task
 * type relative to pageIndex: 0 is a list page parsed into MessageRecord items, 1 is a reply
 * checked only for errors, and 6 to 9999 is a finished icon download. Results reach the UI thread
 * through TopPageHandler, whose code 0 runs refreshList to append new rows, swap the header
 * spinner for a footer while more pages exist, and start TopPageImageLoader.
 */
package dadi.aouu.homepage;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * 类名: TopPage
 * 功能: 主页页面
 */
public class TopPage extends BaseActivity implements TaskListener {
	/**
	 * Set in onCreate; TopPageImageLoader passes it as the listener for icon downloads.
	 */
	public static TopPage instance = null;
	/**
	 * The listener that fetchList hands to DownloadManager; onCreate sets it to this page.
	 */
	public TaskListener callback = null;
	/**
	 * The adapter's row count just before refreshList's latest append.
	 */
	public int loadedCount = 0;
	public int loadedEnd = 0;
	/**
	 * The next-page cursor from the latest reply's lastid element; it is empty before the first
	 * reply, and a null or empty value makes refreshList drop the footer.
	 */
	String lastId = "";
	/**
	 * Cleared by TopPageHandler on code 0.
	 */
	boolean loading = false;
	public ProgressBar loadingBar;
	public ProgressBar loadingBar2;
	ListView listView1;
	/**
	 * Together with lastVisible, this is the inclusive row range that TopPageImageLoader walks.
	 */
	public int firstVisible;
	/**
	 * TopPageHandler sets this to items.size() when a list page arrives.
	 */
	public int lastVisible;
	ItemAdapter adapter;
	/**
	 * Raw list of MessageRecord. onData appends to it on the reply thread, while the UI thread and
	 * the image loader read it.
	 */
	List items;
	/**
	 * Set to null once removed, so refreshList removes the header only once.
	 */
	public View headerView;
	public View footerView;
	// 列表点击监听器
	View.OnClickListener clickListener = new TopPageClickListener(this);
	
	/**
	 * 功能: 当Activity创建时的回调函数
	 * @param savedInstanceState 数据对象
	 * @return 无
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView in initViews, because window features can't be requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		// callback is the listener that fetchList passes for list requests.
		this.callback = (TaskListener) this;

		items = new ArrayList();
		// Created here on the UI thread, so its messages are handled there.
		handler = new TopPageHandler(this);
		// The views come first: a reply appends to items on the download thread while initViews
		// would iterate it. refreshList later adds only rows beyond the adapter's count.
		initViews();
		// The empty lastId asks for the first page.
		fetchList(lastId);
	}
	
	/**
	 * 功能：初始化界面
	 * @param 无
	 * @return 无
	 */
	private void initViews()
	{
		this.setContentView(R.layout.toppage);
		listView1 = (ListView) findViewById(R.id.toplist);
		adapter = new ItemAdapter(this, clickListener);
		listView1.setCacheColorHint(0);
		listView1.setDividerHeight(0);
		// In onCreate, items is new and empty, so this loop adds no rows then.
		for (Object item : items)
		{
			MessageRecord record = (MessageRecord) item;
			adapter.addLayoutItem(record.avatar, record.receiver, record.extra1, R.layout.recommend_list);
		}
		
		headerView = getLayoutInflater().inflate(
				R.layout.headerview, null);
		TextView tv1 = (TextView) headerView.findViewById(R.id.textView1);
		tv1.setText("获取列表中...");
		loadingBar = (ProgressBar) headerView.findViewById(R.id.progressBar1);
		// Added before setAdapter, which older ListView versions require for header views.
		listView1.addHeaderView(headerView);

		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(new TopItemClickListener(this));
		listView1.setOnScrollListener(new TopScrollListener(this));
		loadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 功能：状态回报
	 * @param handle 下载任务指针
	 *          status 状态代码
	 * @return 0
	 */
	@Override
	public final int onStatus(DownloadTask handle, int status) {
		// Status reports are ignored.
		return 0;
	}

	/**
	* 功能：文本回报
	* @param handle 下载任务指针
	*          message 文本数据
	*          length 数据长度
	* @return 0
	*/
	@Override
	public final int onMessage(DownloadTask handle, String message, int length) {
		// Text reports are ignored; replies are handled in onData.
		return 0;
	}

	/**
	* 功能：二进制数据回报
	* @param handle 下载任务指针
	*          data 二进制数据
	* @return 0
	*/
	@Override
	public final int onData(DownloadTask handle, byte[] data) {
		// Subtracting pageIndex maps the list request to 0, the other request to 1, and an icon
		// download to 6 plus its row.
		int type = handle.type - pageIndex;
		if (type == 0) {
			// new String(data) decodes the body with the platform default charset.
			XmlNode responseNode = ResponseParser.fetch("" + new String(data));
			if (ResponseParser.isSuccess(responseNode)) {
				// The cursor is stored before the rows are parsed; fetchList sends it to get the
				// next page.
				lastId = responseNode.getChildText("lastid");
				XmlNode listNode = responseNode.findChild("list");
				Vector childVector = listNode.getChildren();
				if (childVector != null) {
					for (int i = 0; i < childVector.size(); i++) {
						XmlNode childNode = (XmlNode) childVector.elementAt(i);
						MessageRecord record = new MessageRecord();
						record.sender = childNode.getAttribute("id");
						record.receiver = childNode.getAttribute("name");
						record.subject = childNode.getAttribute("size");
						record.extra2 = childNode.getAttribute("time");
						record.time = childNode.getAttribute("logo");
						record.status = childNode.getAttribute("url");
						record.messageType = childNode.getAttribute("count");
						record.extra5 = childNode.getAttribute("ver");
						record.extra3 = childNode.getAttribute("score");
						record.extra4 = childNode.getAttribute("desc");

                        // A missing type attribute defaults to "1", so extra6 is never null for
                        // these rows.
                        if(childNode.getAttribute("type")!=null){
                            record.extra6 = childNode.getAttribute("type");
                        }else{
                            record.extra6 = "1";
                        }

						// The size must be a decimal count; a non-numeric value throws
						// NumberFormatException, and any rows not yet parsed are lost.
						String temSize = SizeFormatter.format(Long
								.parseLong(record.subject));
						// The row subtitle combines the download count with the formatted size.
						record.extra1 = "下载：" + record.messageType + "次 | 大小："
								+ temSize;
						// Appended off the UI thread; the adapter picks the row up only when the
						// handler runs refreshList.
						items.add(record);
					}
					sendMessage(0, null);
				}
				else
				{
					// Code 0 is sent even for an empty list, so the handler clears loading and the
					// header goes away.
					sendMessage(0, null);
				}
			}
			else
			{
				String resValue = responseNode.getChildText("res");
				String msgValue = responseNode.getChildText("msg");
				// Code 0 shows a toast, 2 an alert and 3 a notice dialog; any other code gets no
				// feedback.
				int errorCode = ResultCodes.parseCode(resValue);
				String errorMsg = ResponseParser.describeCode(errorCode);
				Bundle msgParam = new Bundle();
				// A non-empty server message is preferred over the description of the code.
				if (msgValue != null && !msgValue.equals(""))
				{
					msgParam.putString("content", msgValue);
				}
				else
				{
					msgParam.putString("content", errorMsg);
				}
				
				if(errorCode == 0)
				{
					sendMessage(-1, msgParam);
				}
				else if(errorCode == 2)
				{
					sendMessage(-2, msgParam);
				}
				else if(errorCode == 3)
				{
					sendMessage(-3, msgParam);
				}
			}
		} 
		else if (type == 1)
		{
			// For this request a success body is not used; only failures produce feedback.
			XmlNode responseNode = ResponseParser.fetch("" + new String(data));
			if (!ResponseParser.isSuccess(responseNode))
			{
				String resValue = responseNode.getChildText("res");
				String msgValue = responseNode.getChildText("msg");
				int errorCode = ResultCodes.parseCode(resValue);
				String errorMsg = ResponseParser.describeCode(errorCode);
				Bundle msgParam = new Bundle();
				if (msgValue != null && !msgValue.equals(""))
				{
					msgParam.putString("content", msgValue);
				}
				else
				{
					msgParam.putString("content", errorMsg);
				}
				
				if(errorCode == 0)
				{
					sendMessage(-1, msgParam);
				}
				else if(errorCode == 2)
				{
					sendMessage(-2, msgParam);
				}
				else if(errorCode == 3)
				{
					sendMessage(-3, msgParam);
				}
			}
		} 
		else if (type >= 6 && type < 10000) 
		{
			String cacheDir = FileUtil.resolvePath("cache/");
			// The file is looked up in the cache folder under the task's title.
			String fileName = cacheDir + handle.title;
			Bundle msgParam = new Bundle();
			msgParam.putInt("id", handle.type - pageIndex - 6);
			msgParam.putString("filename", fileName);
			Message msg = new Message();
			msg.what = 2;
			msg.setData(msgParam);
			// Scaling and setting the logo happen in the handler on the UI thread.
			handler.sendMessage(msg);
		}
		return 0;
	}

	/**
	 * 功能：图标下载线程
	 * @param 无
	 * @return 无
	 */
	public final void startImageLoader() {
		// Each call starts a new thread over the current firstVisible..lastVisible range.
		new TopPageImageLoader(this).start();
	}

	/**
	 * 功能：提交获取列表请求
	 * @param info 起始id
	 * @return 无
	 */
	public final void fetchList(String info) {
		// info is the lastid cursor from the previous reply, or empty for the first page.
		String requestString = XmlBuilder.buildToppestRequest(info, "");
		// The task type is pageIndex itself, which onData maps to 0.
		DownloadManager.instance.addTask(AppConfig.sessionUrl, requestString,
				this.callback, this.pageIndex);
	}
	
	/**
	 * 功能：刷新列表
	 * @param 无
	 * @return 无
	 */
	final public void refreshList() {
		// Rows already in the adapter are kept and only newer items are appended; for example, 20
		// rows and 35 items add items 20 to 34.
		loadedCount = adapter.getCount();
		for (int i = loadedCount; i < items.size(); i++) {
			MessageRecord record = (MessageRecord) items.get(i);
			adapter.addLayoutItem(record.avatar, record.receiver, record.extra1,
					R.layout.recommend_list);
		}
		adapter.notifyDataSetChanged();
		
		// The header spinner stays only until the first refresh, then is removed once.
		if(loadingBar != null && headerView != null)
		{
			listView1.removeHeaderView(headerView);
			headerView = null;
		}
		
		// A non-empty lastId means more pages exist; the footer count check keeps a single footer
		// spinner.
		if(lastId != null && lastId.length() > 0)
		{
			if(listView1.getFooterViewsCount() == 0)
			{
				footerView = getLayoutInflater().inflate(
						R.layout.headerview, null);
				TextView tv1 = (TextView) footerView.findViewById(R.id.textView1);
				tv1.setText("获取列表中...");
				loadingBar2 = (ProgressBar) footerView.findViewById(R.id.progressBar1);
				loadingBar2.setVisibility(View.VISIBLE);
				listView1.addFooterView(footerView);
			}
		}
		else
		{
			// With no cursor left, the footer is removed and forgotten.
			listView1.removeFooterView(footerView);
			footerView = null;
		}
		
		// Icons are loaded again after every refresh, so rows just appended get their logos.
		startImageLoader();
	}
}
