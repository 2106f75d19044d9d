/*
 * Shows the comments and vote counts for the product held in AppConfig. onCreate builds the views
 * and queues a comment-list request; DownloadManager later calls onData. onData branches on
 * task.type minus pageIndex, parses the reply and posts a code to the CommentHandler via
 * sendMessage: 0 to 3 for success, or -1, -2 or -3 with the error text under "content".
 * refreshView appends the latest page to the adapter and swaps the loading header for a paging
 * footer.
 */
package dadi.aouu.softdesc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.MainPage;
import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.LabelInfo;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class CommentPage extends BaseActivity implements TaskListener {
	/**
	 * Adapter row count taken just before refreshView appends a page.
	 */
	public int adapterCount = 0;
	public View footerView;
	public View headerView;
	/**
	 * Holds only the most recent page of LabelInfo entries; it is emptied at the start of every
	 * list response.
	 */
	List comments;
	EditText contentInput;
	public Dialog dialog = null;
	/**
	 * Taken from score1 and score2 and shown on the good and bad buttons.
	 */
	String goodScore = "";
	String badScore = "";
	public ProgressBar footerLoadingBar;
	public ProgressBar loadingBar;
	public TaskListener listener = null;
	/**
	 * When true, LikeClickListener refuses another vote.
	 */
	public boolean voted = false;
	public static CommentPage instance = null;
	boolean busy = false;
	Button goodButton;
	Button badButton;
	Button submitButton;
	ItemAdapter adapter;
	ListView commentList;
	/**
	 * Paging cursor read from "lastid" and sent back as the time argument of the next list
	 * request; an empty value means the last page was reached.
	 */
	String lastId = "";
	TextView loadingText;
	TextView titleView;
	/**
	 * Set from the "time" child of a successful offset-3 reply.
	 */
	String lastTime;
	TextView commentTitleView;
	String spare;

	@Override
	public int onStatus(DownloadTask task, int result) {
		return 0;
	}

	@Override
	public int onMessage(DownloadTask task, String arg1, int result) {
		return 0;
	}

	@Override
	public int onData(DownloadTask task, byte[] result) {

		// Offset 0 is the comment list, 1 and 2 are vote replies, and 3 returns a time.
		if (task.type - pageIndex == 0) {
			String responseString = new String(result);
			XmlNode root = ResponseParser.fetch(responseString);
			int n = comments.size();
			// The list is cleared before the success check, so a failed reply also leaves it
			// empty.
			for (int i = 0; i < n; i++) {
				comments.remove(0);
			}
			if (ResponseParser.isSuccess(root)) {
				lastId = root.getChildText("lastid");
				goodScore = root.getChildText("score1");
				badScore = root.getChildText("score2");
				XmlNode resultNode = root.findChild("list");
				Vector<XmlNode> nodes = resultNode.getChildren();
				// A list with no children gives an empty page; nothing is added and message 0 is
				// still sent.
				if (nodes != null) {
					for (int i = 0; i < nodes.size(); i++) {
						XmlNode node = nodes.elementAt(i);
						LabelInfo info = new LabelInfo();
						// uid goes to name, content to value and time to color; readers pass them
						// on as name, color, value.
						info.name = node.getAttribute("uid");
						info.value = node.getAttribute("content");
						info.color = node.getAttribute("time");
						comments.add(info);
					}
				}
				sendMessage(0, null);
			} else {
				String code = root.getChildText("res");
				String desc = root.getChildText("msg");
				int errorCode = ResultCodes.parseCode(code);
				String descrip = ResponseParser.describeCode(errorCode);
				Bundle data = new Bundle();
				// The server's msg text wins, and describeCode text is used only when msg is
				// missing or empty.
				if (desc == null || desc.equals(""))
					data.putString("content", descrip);
				else
					data.putString("content", desc);
				// Error codes other than 0, 2 and 3 post no message at all.
				if (errorCode == 0) {
					sendMessage(-1, data);
				} else if (errorCode == 2) {
					sendMessage(-2, data);
				} else if (errorCode == 3) {
					sendMessage(-3, data);
				}
			}
		} else if (task.type - pageIndex == 1) {
			String responseString = new String(result);
			XmlNode root = ResponseParser.fetch(responseString);
			if (ResponseParser.isSuccess(root)) {
				sendMessage(1, null);
			} else {
				String code = root.getChildText("res");
				String desc = root.getChildText("msg");
				int errorCode = ResultCodes.parseCode(code);
				String descrip = ResponseParser.describeCode(errorCode);
				Bundle data = new Bundle();
				if (desc == null || desc.equals(""))
					data.putString("content", descrip);
				else
					data.putString("content", desc);
				if (errorCode == 0) {
					sendMessage(-1, data);
				} else if (errorCode == 2) {
					sendMessage(-2, data);
				} else if (errorCode == 3) {
					sendMessage(-3, data);
				}
			}
		} else if (task.type - pageIndex == 2) {
			String responseString = new String(result);
			XmlNode root = ResponseParser.fetch(responseString);
			if (ResponseParser.isSuccess(root)) {
				sendMessage(2, null);
			} else {
				String code = root.getChildText("res");
				String desc = root.getChildText("msg");
				int errorCode = ResultCodes.parseCode(code);
				String descrip = ResponseParser.describeCode(errorCode);
				Bundle data = new Bundle();
				if (desc == null || desc.equals(""))
					data.putString("content", descrip);
				else
					data.putString("content", desc);
				if (errorCode == 0) {
					sendMessage(-1, data);
				} else if (errorCode == 2) {
					sendMessage(-2, data);
				} else if (errorCode == 3) {
					sendMessage(-3, data);
				}
			}
		} else if (task.type - pageIndex == 3) {
			String responseString = new String(result);
			XmlNode root = ResponseParser.fetch(responseString);
			if (ResponseParser.isSuccess(root)) {
				lastTime = root.getChildText("time");
				sendMessage(3, null);
			} else {
				String code = root.getChildText("res");
				String desc = root.getChildText("msg");
				int errorCode = ResultCodes.parseCode(code);
				String descrip = ResponseParser.describeCode(errorCode);
				Bundle data = new Bundle();
				if (desc == null || desc.equals(""))
					data.putString("content", descrip);
				else
					data.putString("content", desc);
				if (errorCode == 0) {
					sendMessage(-1, data);
				} else if (errorCode == 2) {
					sendMessage(-2, data);
				} else if (errorCode == 3) {
					sendMessage(-3, data);
				}
			}
		}
		return 0;
	}

	/**
	 * Inflates the layout, wires the good, bad and submit buttons, and sets up the list with a
	 * loading header. comments is still empty when onCreate calls this, so the loop adds no rows
	 * at that point.
	 */
	private void initViews() {
		this.setContentView(R.layout.commentpage);
		commentList = (ListView) findViewById(R.id.commentlist);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(AppConfig.productName);
		commentTitleView = (TextView) findViewById(R.id.commentTitle);
		commentTitleView.setVisibility(View.GONE);
		goodButton = (Button) findViewById(R.id.goodbutton);
		goodButton.setOnClickListener(new LikeClickListener(this));
		badButton = (Button) findViewById(R.id.badbutton);
		badButton.setOnClickListener(new VoteClickListener(this));
		contentInput = (EditText) findViewById(R.id.contentEdit);
		submitButton = (Button) findViewById(R.id.submitbutton);
		submitButton.setOnClickListener(new SubmitCommentListener(this));
		// The adapter starts with no data; rows are added only through addCommentItem.
		adapter = new ItemAdapter(this, null);

		commentList.setCacheColorHint(0);
		commentList.setDividerHeight(0);
		// The divider bitmap is decoded with MainPage.instance's resources, so that activity must
		// exist.
		Bitmap divider = BitmapFactory.decodeResource(
				MainPage.instance.getResources(), R.drawable.line);
		Drawable bg = new BitmapDrawable(divider);
		commentList.setDivider(bg);
		commentList.setSelector(R.drawable.focus);
		commentList.setScrollbarFadingEnabled(true);
		commentList.setVerticalScrollBarEnabled(false);
		commentList.setCacheColorHint(0);

		Iterator it = comments.iterator();
		while (it.hasNext()) {
			LabelInfo info = (LabelInfo) it.next();
			adapter.addCommentItem(info.name, info.color, info.value);
		}

		final ListView listView = commentList;
		LayoutInflater inflater = this.getLayoutInflater();
		headerView = inflater.inflate(R.layout.headerview, null);
		loadingText = (TextView) headerView.findViewById(R.id.textView1);
		loadingText.setText("获取列表中...");
		loadingBar = (ProgressBar) headerView.findViewById(R.id.progressBar1);
		// The header is added before setAdapter because older ListView versions refuse
		// addHeaderView after an adapter is set.
		listView.addHeaderView(headerView);
		commentList.setAdapter(adapter);
		commentList.setOnScrollListener(new CommentScrollListener(this));
		loadingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks the user to log in before commenting; the two buttons are handled by
	 * LoginDialogListener and DismissDialogListener.
	 */
	protected final void showLoginRequired() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("评论需先登录才能使用！");

		builder.setTitle("提示");
		builder.setPositiveButton("登录", new LoginDialogListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	/**
	 * Queues a comment-list request for product id after the cursor time. The type pageIndex + 0
	 * routes the reply to the first branch of onData, and listener must already be set by
	 * onCreate.
	 */
	public final void submitComment(String id, String time) {
		String content = XmlBuilder.buildCommentList(id, time,
				AppConfig.productType);

		String host = AppConfig.sessionUrl;
		DownloadManager.instance.addTask(host, content, this.listener,
				this.pageIndex + 0);
	}

	public final void refreshView() {
		// Leading spaces leave room for the button icon before the count.
		goodButton.setText("    (" + goodScore + ")");
		badButton.setText("    (" + badScore + ")");
		// Records the row count before this page is appended.
		adapterCount = adapter.getCount();
		for (int i = 0; i < comments.size(); i++) {
			LabelInfo info = (LabelInfo) comments.get(i);
			adapter.addCommentItem(info.name, info.color, info.value);
		}
		adapter.notifyDataSetChanged();
		// An empty page makes the "no comments" title visible.
		if (comments.size() == 0) {
			commentTitleView.setVisibility(View.VISIBLE);
		}
		// The loading header is removed once, after the first reply, and headerView is nulled so
		// this runs only once.
		if (loadingBar != null && headerView != null) {
			commentList.removeHeaderView(headerView);
			headerView = null;
		}
		// With no cursor left, the footer is dropped and no more pages are offered.
		if (lastId == null || lastId.length() <= 0) {
			commentList.removeFooterView(footerView);
			footerView = null;
			return;
		} else {
			// At most one footer is added, however many pages arrive.
			if (commentList.getFooterViewsCount() == 0) {
				final ListView listView = commentList;
				LayoutInflater inflater = this.getLayoutInflater();
				footerView = inflater.inflate(R.layout.headerview, null);
				TextView loadingText = (TextView) footerView
						.findViewById(R.id.textView1);
				loadingText.setText("获取列表中...");
				footerLoadingBar = (ProgressBar) footerView
						.findViewById(R.id.progressBar1);
				footerLoadingBar.setVisibility(View.VISIBLE);
				listView.addFooterView(footerView);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// instance, listener, comments and handler are set before initViews and the first request,
		// because both of those use them.
		instance = this;
		listener = this;
		comments = new ArrayList();
		handler = new CommentHandler(this);
		initViews();
		// lastId is still empty here, so the first page is requested.
		submitComment(AppConfig.productId, lastId);
	}
}
