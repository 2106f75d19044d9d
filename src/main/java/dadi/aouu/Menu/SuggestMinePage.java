/*
 * Shows the user's own suggestion entries in a paged list, loaded with "1" as the list kind where
 * SuggestAllPage uses "2". onCreate queues the first LoadList request with an empty lastId and
 * then builds the list with a loading header. onData collects LinkInfo entries and calls
 * sendMessage once per reply. refreshList either shows an empty-state text or appends the new rows
 * and manages the header and footer from lastId.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.util.Log;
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
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.LinkInfo;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SuggestMinePage extends BaseActivity implements TaskListener{
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// instance and callback are set before LoadList, because the queued task is given callback
		// as its listener.
		instance = this;
		callback = this;
		
		items = new ArrayList();
		handler = new SuggestMineHandler(this);
		// items is still empty when initViews runs next, so its copy loop adds nothing; rows are
		// added by refreshList after a reply.
		LoadList(lastId);
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.suggestminepage);

		emptyText = (TextView) findViewById(R.id.commentTitle);
		loginLayout = (LinearLayout)findViewById(R.id.layout01);
		listLayout = (LinearLayout)findViewById(R.id.layout02);
		loginButton = (Button)findViewById(R.id.loginButton);
		listView = (ListView) findViewById(R.id.mysuggsetlist);

		emptyText.setVisibility(View.GONE);
		// The list container starts hidden; this file does not show it being made visible again.
		listLayout.setVisibility(View.GONE);
		
		adapter = new ItemAdapter(this, null);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.focus);
		listView.setScrollbarFadingEnabled(true);
		listView.setVerticalScrollBarEnabled(false);			
		
		for (int i = 0; i < items.size(); i++) {
			LinkInfo li = (LinkInfo) items.get(i);
			adapter.addTypedItem(li.title, li.url, R.layout.suggest_list);
		}
		
		ListView lv = listView;

		headerView = this.getLayoutInflater().inflate(
				R.layout.headerview, null);
		((TextView) headerView.findViewById(R.id.textView1)).setText("获取列表中...");
		this.headerProgress = (ProgressBar) headerView
				.findViewById(R.id.progressBar1);

		// The header is added before setAdapter, as older ListView releases require for header
		// views.
		lv.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SuggestMineItemClickListener(this));
		listView.setOnScrollListener(new SuggestMineScrollListener(this));
		headerProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public final int onStatus(DownloadTask task, int resultCode){
		return 0;
	}
	
	@Override
	public final int onMessage(DownloadTask task, String url, int progress) {
		return 0;
	}
	
	@Override
	public final int onData(DownloadTask task, byte[] data) {
		// A task of type pageIndex, as queued by LoadList, is a list reply; type pageIndex + 1
		// only has its failures reported.
		if ((task.type - pageIndex) == 0) {
			String result = new String(data);
			XmlNode rspNode = ResponseParser.fetch(result);
			if (ResponseParser.isSuccess(rspNode)) {
				// lastid is stored before the entries are read, so refreshList sees the new
				// cursor; null or empty ends paging.
				lastId = rspNode.getChildText("lastid");
				XmlNode listNode = rspNode.findChild("list");
				Vector nodeVector = listNode.getChildren();
				
				// A list with no children is tolerated here: sendMessage(0, null) is still called
				// once, so refreshList can show the empty-state text.
				if (nodeVector != null) {
					for (int i = 0; i < nodeVector.size(); i++) {
						XmlNode node = (XmlNode) nodeVector.elementAt(i);
						LinkInfo li = new LinkInfo();
						li.title = node.getAttribute("question").trim();
						Log.i("aouu", li.title);
						li.url = node.getAttribute("answer").trim();
						Log.i("aouu", li.url);
						items.add(li);
					}
					// Unlike SuggestAllPage, one message is sent after the whole reply is parsed,
					// not one per entry.
					sendMessage(0, null);
				} else {
					sendMessage(0, null);
				}
			} else {
				String resCode = rspNode.getChildText("res");
				String msg = rspNode.getChildText("msg");
				int code = ResultCodes.parseCode(resCode);
				String text = ResponseParser.describeCode(code);
				Bundle data1 = new Bundle();
				// A non-empty server msg wins over the generic describeCode text.
				if (msg != null && !msg.equals("")) {
					data1.putString("content", msg);
				} else {
					data1.putString("content", text);
				}
				// Codes 0, 2 and 3 map to messages -1, -2 and -3; any other code sends nothing.
				if (code == 0) {
					sendMessage(-1, data1);
				} else if (code == 2) {
					sendMessage(-2, data1);
				} else if (code == 3) {
					sendMessage(-3, data1);
				}
			}
		} else if ((task.type - pageIndex) == 1) {
			String result = new String(data);
			XmlNode rspNode = ResponseParser.fetch(result);
			if (!ResponseParser.isSuccess(rspNode)) {
				String resCode = rspNode.getChildText("res");
				String msg = rspNode.getChildText("msg");
				int code = ResultCodes.parseCode(resCode);
				String text = ResponseParser.describeCode(code);
				Bundle data1 = new Bundle();
				if (msg != null && !msg.equals("")) {
					data1.putString("content", msg);
				} else {
					data1.putString("content", text);
				}
				if (code == 0) {
					sendMessage(-1, data1);
				} else if (code == 2) {
					sendMessage(-2, data1);
				} else if (code == 3) {
					sendMessage(-3, data1);
				}
			}
		}
		return 0;
	}
	
	public final void refreshList() {
		// With no items the list is hidden in favour of the empty text, and the loading header is
		// dropped; footer handling is skipped in this case.
		if (items.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("暂时没有相关留言！");
			listView.setVisibility(View.GONE);
			if (headerProgress != null && headerView != null) {
				listView.removeHeaderView(headerView);
				headerView = null;
			}
		}else {
			if (adapter != null) {
				// The adapter count excludes header and footer, so it equals the rows already
				// shown. Example: 20 shown and 30 collected appends items 20 to 29.
				loadedCount = adapter.getCount();
				for (int i = loadedCount; i < items.size(); i++) {// 更新和补充未显示的留言
					LinkInfo li = (LinkInfo) items.get(i);
					adapter.addTypedItem(li.title, li.url, R.layout.suggest_list);
				}
				adapter.notifyDataSetChanged();
				if (items.size() == 0) {
					emptyText.setVisibility(View.VISIBLE);
				}
				// headerView is nulled after removal so later refreshes skip this block.
				if (headerProgress != null && headerView != null) {
					listView.removeHeaderView(headerView);
					headerView = null;
				}
				// With no lastId there is no next page: the footer is removed and the method
				// returns before one could be re-added.
				if (lastId == null || lastId.length() <= 0) {
					listView.removeFooterView(footerView);
					footerView = null;
					return;
				}
				// A footer is inflated only when none is attached, so each refresh leaves at most
				// one loading footer.
				if (this.listView.getFooterViewsCount() == 0) {
					ListView lv = listView;
					footerView = this.getLayoutInflater()
							.inflate(R.layout.headerview, null);
					((TextView) footerView.findViewById(R.id.textView1)).setText("获取列表中...");
					this.footerProgress = (ProgressBar) footerView
							.findViewById(R.id.progressBar1);
					this.footerProgress.setVisibility(View.VISIBLE);
					lv.addFooterView(footerView);
				}
			}
		}
		
	}

	public final void LoadList(String id) {
		// id is the lastId cursor, empty on the first request; the task type pageIndex is what
		// onData's first branch matches.
		String body = XmlBuilder.buildSuggestList("1", id);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, body, callback,
				pageIndex);
	}
	
	ListView listView;
	ItemAdapter adapter;
	List items;
	public ProgressBar headerProgress, footerProgress;
	public View headerView, footerView;
	TextView emptyText;
	LinearLayout loginLayout, listLayout;
	Button loginButton;
	
	public TaskListener callback = null;
	String lastId = "";
	public int loadedCount = 0;
	boolean loading = false;
	
	/**
	 * Holds the most recently created page.
	 */
	public static SuggestMinePage instance = null;
}
