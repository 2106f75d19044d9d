/*
 * Activity that shows the current product's details from AppConfig and acts as the TaskListener
 * for its own requests. onCreate fills the header views, wires the buttons and queues a details
 * request with task type pageIndex. onData tells replies apart by task.type minus pageIndex and
 * forwards the results as messages to EbookDetailsHandler. Offset 0 is the details reply, 1
 * reports only failures, 5 is an error report and 6 to 99 are downloaded screenshots.
 */
package dadi.aouu.softdesc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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

public class ebookDetailsPage extends BaseActivity implements TaskListener {
	LinearLayout detailLayout;
	/**
	 * While true, the Back key hides detailLayout and shows layout instead of finishing.
	 */
	private boolean showingDetail = false;
	/**
	 * Indicator index that EbookDetailsHandler highlights on message 100.
	 */
	int currentIndex = 0;

	/**
	 * Raw list of screenshot URL strings appended by onData from the details reply.
	 */
	List images;// 截图地址
	/**
	 * Created with length 3 in onCreate; EbookDetailsHandler writes decoded screenshots into it by
	 * download index.
	 */
	Bitmap[] iconBitmaps;// 截屏显示相关
	LinearLayout layout;
	View previewView;
	/**
	 * Set in onCreate, so it refers to the most recently created page.
	 */
	public static ebookDetailsPage instance = null;
	

	public ImageView[] indicators;
	/**
	 * Set to this page in onCreate and passed to every addTask, so replies come back to onData.
	 */
	public TaskListener listener = null;

	/**
	 * Status and message callbacks do nothing; only onData drives the page.
	 */
	@Override
	public final int onStatus(DownloadTask task, int status) {
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String message, int type) {
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {
		// The offset identifies the request: with pageIndex 40, a task of type 47 gives 7, which
		// is screenshot id 1.
		int type = task.type - pageIndex;
		if (task.type - pageIndex == 0) {
			// The reply bytes are decoded with the platform default charset.
			String xml = new String(data);
			XmlNode root = ResponseParser.fetch(xml);
			if (ResponseParser.isSuccess(root)) {
				XmlNode imagesNode = root.findChild("images");
				Vector children = imagesNode.getChildren();
				for (int i = 0; i < children.size(); i++) {
					XmlNode imageNode = (XmlNode) children.elementAt(i);
					String imageUrl = imageNode.getText();
					Log.i("aouu","image:::::"+imageUrl);
					images.add(imageUrl);
					
				}
				sendMessage(0, null);

			} else {
				// On failure the server's msg text is preferred, with the described result code
				// used when msg is missing or empty.
				String resCode = root.getChildText("res");
				String message = root.getChildText("msg");
				int code = ResultCodes.parseCode(resCode);
				String info = ResponseParser.describeCode(code);
				Bundle bd = new Bundle();
				if (message != null && !message.equals("")) {
					bd.putString("content", message);
				} else {
					bd.putString("content", info);
				}

				// Codes 0, 2 and 3 map to a toast, an alert and a notice dialog; any other code
				// sends no message.
				if (code == 0) {
					sendMessage(-1, bd);
				} else if (code == 2) {
					sendMessage(-2, bd);
				} else if (code == 3) {
					sendMessage(-3, bd);
				}
				
			}
		} else if ((task.type - pageIndex) == 1) {
			String xml = new String(data);
			XmlNode root = ResponseParser.fetch(xml);
			if (!ResponseParser.isSuccess(root)) {
				String resCode = root.getChildText("res");
				String message = root.getChildText("msg");
				int code = ResultCodes.parseCode(resCode);
				String info = ResponseParser.describeCode(code);
				Bundle bd = new Bundle();
				if (message != null && !message.equals("")) {
					bd.putString("content", message);
				} else {
					bd.putString("content", info);
				}
				
				if (code == 0) {
					sendMessage(-1, bd);
				} else if (code == 2) {
					sendMessage(-2, bd);
				} else if (code == 3) {
					sendMessage(-3, bd);
				}
				
			}
		} else if ((task.type - pageIndex) == 5) {
			sendMessage(5, null);
		}else if (type >= 6 && type < 100) {
			// The screenshot file sits in the cache directory under the task title. Its index is
			// the offset minus 6, so offset 8 becomes id 2.
			String filename = FileUtil.resolvePath("cache/")
					+ task.title;
			Bundle data2 = new Bundle();
			data2.putInt("id", task.type - pageIndex - 6);
			data2.putString("filename", filename );
			Message message = new Message();
			message.what = 2;
			message.setData(data2);
			this.handler.sendMessage(message);
		
		}
		return 0;
	}

	public final void submitError(String softName, String softVersion,
			String error, String description) {
		// The report is queued with type pageIndex+5, so its reply takes the offset-5 branch in
		// onData.
		String xml = XmlBuilder.buildProductError(softName, softVersion, error,
				description);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, listener, pageIndex + 5);
	}

	

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(1);
		getWindow().setFlags(128, 128);
		// instance and listener are set before the details request at the end of onCreate, because
		// that request passes listener.
		instance = this;
		listener = this;
		// images and iconBitmaps exist before any request is queued, so onData and the handler
		// have somewhere to write.
		images = new ArrayList();
		iconBitmaps = new Bitmap[3];
		this.handler = new EbookDetailsHandler(this);
		setContentView(R.layout.ebookdetailspage);
		
		layout = ((LinearLayout) findViewById(R.id.layout01));
		
		
		

		((ScrollView) findViewById(R.id.downScrollView01)).setVerticalScrollBarEnabled(false);
		ImageView logoImage = (ImageView) findViewById(R.id.logoImage);
		if (AppConfig.productIcon!= null) {
			logoImage.setImageBitmap(AppConfig.productIcon);
		}
		((TextView) findViewById(R.id.nameText)).setText(AppConfig.productName);
		((TextView) findViewById(R.id.verText)).setText(AppConfig.productVersion);
		((TextView) findViewById(R.id.timeText)).setText("时间：" + AppConfig.productTime);
		((TextView) findViewById(R.id.countText)).setText("下载：" + AppConfig.downloadCount + "次");
		((TextView) findViewById(R.id.sizeText)).setText("大小：" + AppConfig.productSize);
		// productRating must be a decimal integer, or parseInt throws; any value outside 0 to 5
		// falls to the default star5 image.
		int score = Integer.parseInt(AppConfig.productRating);
		ImageView sv = (ImageView) findViewById(R.id.starImage);
		switch (score) {
		case 0:
			sv.setBackgroundResource(R.drawable.star0);
			break;
		case 1:
			sv.setBackgroundResource(R.drawable.star1);
			break;
		case 2:
			sv.setBackgroundResource(R.drawable.star2);
			break;
		case 3:
			sv.setBackgroundResource(R.drawable.star3);
			break;
		case 4:
			sv.setBackgroundResource(R.drawable.star4);
			break;
		case 5:
			sv.setBackgroundResource(R.drawable.star5);
			break;
		default:
			sv.setBackgroundResource(R.drawable.star5);
		}
		// Windows line breaks are turned into "\n" before the text is shown with a four-space
		// indent.
		String desc = AppConfig.productDesc.replace("\r\n", "\n");
		((TextView) findViewById(R.id.descText)).setText("    " + desc);
		((Button) findViewById(R.id.storeButton))
				.setOnClickListener(new MainPageClickListener(this));
		((Button) findViewById(R.id.errorButton))
				.setOnClickListener(new ReportErrorClickListener(this));
		((Button) findViewById(R.id.downloadButton))
				.setOnClickListener(new MainPageOpenClickListener(this));
		((Button) findViewById(R.id.ManagerButton))
				.setOnClickListener(new ManagerTabListener(this));
		((Button) findViewById(R.id.commentButton))
				.setOnClickListener(new CommentOpenListener(this));

		
		
		// The details request is queued last, once every view and listener is in place; its type
		// pageIndex gives offset 0 in onData.
		String xml = XmlBuilder.buildDetailsRequest(AppConfig.productId);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, listener, pageIndex);
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of Back acts: it closes the detail view if one is showing,
		// otherwise it finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (showingDetail) {
				showingDetail = false;// 切换显示关闭
				detailLayout.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
		}
		// false is returned for every key, so this method never reports an event as handled.
		return false;
	}
}
