/*
 * Shows the details of the product whose fields TopItemClickListener copied into AppConfig, plus a
 * screenshot gallery. onCreate fills the static texts and queues a details request of type
 * pageIndex + 0. onData branches on task.type minus pageIndex: 0 gives the image list, 1 reports
 * only failures, 5 is the error-report reply, and 6 to 99 are downloaded screenshots. Results go
 * to SoftDetailsHandler as messages. showFullGallery and hideFullGallery toggle between the main
 * layout and a full-screen gallery, and the back key uses showingFull to choose between them.
 */
package dadi.aouu.softdesc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ResultCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SoftDetailsPage extends BaseActivity implements TaskListener {
	/**
	 * Text of each child of the "images" node, in reply order.
	 */
	List images;
	/**
	 * Fixed at three slots in onCreate.
	 */
	Bitmap[] bitmaps;
	Gallery gallery;
	LinearLayout mainLayout;
	LinearLayout picLayout;
	LinearLayout indicatorLayout;
	/**
	 * One dot per screenshot, built by addIndicators; only index 0 starts highlighted.
	 */
	public ImageView[] indicators;
	public TaskListener listener = null;
	boolean loaded = false;
	GalleryImageAdapter galleryAdapter;
	private Gallery fullGallery;
	GalleryImageAdapter fullAdapter;
	View placeholderView;

	public static SoftDetailsPage instance = null;
	int position = 0;
	/**
	 * When true, the back key closes the full gallery instead of the activity.
	 */
	boolean showingFull = false;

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
		int offset = task.type - pageIndex;
		if (task.type - pageIndex == 0) {
			String responseString = new String(result);
			XmlNode root = ResponseParser.fetch(responseString);
			if (ResponseParser.isSuccess(root)) {
				// The "images" child is read without a null check.
				XmlNode data = root.findChild("images");
				Vector<XmlNode> nodes = data.getChildren();
				for (int i = 0; i < nodes.size(); i++) {
					String image = ((XmlNode) nodes.elementAt(i)).getText();
					Log.i("aouu", "image:::::" + image);
					images.add(image);
				}
				// The list is complete here; message 0 tells the handler to act on images.
				sendMessage(0, null);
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
		} else if (task.type - pageIndex == 1) {
			String responseString = new String(result);
			XmlNode root = ResponseParser.fetch(responseString);
			// A successful offset-1 reply posts nothing; only failures are reported.
			if (!ResponseParser.isSuccess(root)) {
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
		} else if (task.type - pageIndex == 5) {
			// Any reply to the error report posts 5, whatever its content.
			sendMessage(5, null);
		} else if (offset >= 6 && offset < 100) {
			// 截图下载完成，通知界面加载第 (offset - 6) 张图片
			String path = FileUtil.resolvePath("cache/");
			// The file name is the cache directory path plus the task's title.
			String filename = path + task.title;

			Bundle bundle = new Bundle();
			// Example: a task of type pageIndex + 8 gives id 2.
			bundle.putInt("id", task.type - pageIndex - 6);
			bundle.putString("filename", filename);
			// Built by hand instead of through sendMessage, so that both id and filename travel
			// under what 2.
			Message msg1 = new Message();
			msg1.what = 2;
			msg1.setData(bundle);
			handler.sendMessage(msg1);

		}
		return 0;
	}

	public final void hideFullGallery() {
		showingFull = false;
		picLayout.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the main layout and shows the second gallery, opened at position. A new mode-2 adapter
	 * and click listener are made on every call.
	 */
	public final void showFullGallery(int position) {
		Log.i("a0uu", "aaaaaaaaaaaaaaa" + position);
		showingFull = true;
		mainLayout.setVisibility(View.GONE);
		picLayout.setVisibility(View.VISIBLE);
		fullGallery = (Gallery) findViewById(R.id.imageGallery2);
		Log.i("a0uu", "aaaaaaaaaaaaaaapositionposition" + position);
		fullAdapter = new GalleryImageAdapter(this, this, 2);
		fullGallery.setAdapter(fullAdapter);
		fullGallery.setSelection(position);
		fullGallery.setOnItemClickListener(new SoftDetailsItemClickListener(
				SoftDetailsPage.this));
	}

	/**
	 * Queues an error report; the type pageIndex + 5 sends its reply to the offset-5 branch of
	 * onData.
	 */
	public final void submitReport(String id, String uid, String desc,
			String err) {
		String content = XmlBuilder.buildProductError(id, uid, desc, err);
		String host = AppConfig.sessionUrl;
		DownloadManager.instance.addTask(host, content,
				this.listener, this.pageIndex + 5);
	}

	/**
	 * Each call starts a new ImageDownloadThread.
	 */
	public final void startImageLoad() {
		new ImageDownloadThread(this).start();
	}

	/**
	 * Adds c indicator dots to indicatorLayout, giving each a 10-pixel left margin and padding.
	 * The dots are appended, so calling this again adds more to the ones already there.
	 */
	public final void addIndicators(int c) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 0, 0);
		indicators = new ImageView[c];
		for (int i = 0; i < c; i++) {
			// The static instance is used as the context, so onCreate must have run.
			indicators[i] = new ImageView(instance);
			indicators[i].setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			indicators[i].setLayoutParams(layoutParams);
			if (i == 0) {
				indicators[i].setImageResource(R.drawable.indicator_highlight);
			} else {
				indicators[i].setImageResource(R.drawable.indicator_normal);
			}
			indicators[i].setPadding(10, 0, 0, 0);
			indicatorLayout.addView(indicators[i]);
		}
		indicatorLayout.invalidate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// instance, listener, images, bitmaps and handler are set before any request is queued,
		// because onData and the listeners use them.
		instance = this;
		this.listener = this;
		images = new ArrayList();
		bitmaps = new Bitmap[3];
		this.handler = new SoftDetailsHandler(this);

		setContentView(R.layout.softdetailspage1);
		mainLayout = (LinearLayout) findViewById(R.id.layout01);
		picLayout = (LinearLayout) findViewById(R.id.layout02);
		picLayout.setVisibility(View.GONE);
		ScrollView scrollView = (ScrollView) findViewById(R.id.downScrollView01);
		scrollView.setVerticalScrollBarEnabled(false);
		ImageView logo = (ImageView) findViewById(R.id.logoImage);
		if (AppConfig.productIcon != null) {
			logo.setImageBitmap(AppConfig.productIcon);
		}
		TextView name = (TextView) findViewById(R.id.nameText);
		name.setText(AppConfig.productName);
		name = (TextView) findViewById(R.id.verText);
		name.setText(AppConfig.productVersion);
		name = (TextView) findViewById(R.id.timeText);
		name.setText("时间：" + AppConfig.productTime);
		name = (TextView) findViewById(R.id.countText);
		name.setText("下载：" + AppConfig.downloadCount + "次");
		name = (TextView) findViewById(R.id.sizeText);
		name.setText("大小：" + AppConfig.productSize);
		ImageView star = (ImageView) findViewById(R.id.starImage);
		// A non-numeric rating makes parseInt throw; numbers outside 0 to 5 fall to the five-star
		// default.
		int alevel = Integer.parseInt(AppConfig.productRating);
		switch (alevel) {
		case 0:
			star.setBackgroundResource(R.drawable.star0);
			break;
		case 1:
			star.setBackgroundResource(R.drawable.star1);
			break;
		case 2:
			star.setBackgroundResource(R.drawable.star2);
			break;
		case 3:
			star.setBackgroundResource(R.drawable.star3);
			break;
		case 4:
			star.setBackgroundResource(R.drawable.star4);
			break;
		case 5:
			star.setBackgroundResource(R.drawable.star5);
			break;
		default:
			star.setBackgroundResource(R.drawable.star5);
		}
		name = (TextView) findViewById(R.id.descText);
		String desc = AppConfig.productDesc;
		// CRLF line ends become single newlines, and the text is indented four spaces.
		desc = desc.replace("\r\n", "\n");
		name.setText("    " + desc);

		Button button = (Button) findViewById(R.id.storeButton);
		button.setOnClickListener(new HomeClickListener(this));
		button = (Button) findViewById(R.id.errorButton);
		button.setOnClickListener(new ErrorReportClickListener(this));
		button = (Button) findViewById(R.id.downloadButton);
		button.setOnClickListener(new ManagerClickListener(this, button));
		button = (Button) findViewById(R.id.shareButton);
		button.setOnClickListener(new ShareClickListener(this));
		button = (Button) findViewById(R.id.commentButton);
		button.setOnClickListener(new CommentClickListener(this));
		gallery = (Gallery) findViewById(R.id.imageGallery);
		galleryAdapter = new GalleryImageAdapter(this, this, 1);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		gallery.setOnFocusChangeListener(new FocusChangeListener(this));
		gallery.setOnItemSelectedListener(new ItemSelectedListener(this));
		indicatorLayout = (LinearLayout) findViewById(R.id.selectdePicLayout);
		String host = AppConfig.sessionUrl;
		String content = XmlBuilder
				.buildDetailsRequest(AppConfig.productId);
		// The details request is queued last, after every view it updates exists.
		DownloadManager.instance.addTask(host, content, listener,
				pageIndex + 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key's down event is handled; other keys are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// In full-gallery view, back returns to the main layout instead of closing the page.
			if (showingFull) {
				hideFullGallery();
			} else
				finish();
		}

		// false is always returned, so the key is never reported as consumed.
		return false;
	}
}
