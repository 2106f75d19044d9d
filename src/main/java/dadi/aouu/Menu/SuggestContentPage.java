/*
 * Displays a single question and its answer, taken from AppConfig.suggestQuestion and
 * AppConfig.suggestAnswer when the page is created. The page also acts as a download listener:
 * onData reports failed replies for both request kinds through sendMessage and ignores successful
 * ones.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ResultCodes;

public class SuggestContentPage extends BaseActivity implements TaskListener{

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		callback = this;

		// The handler is assigned before any request can complete, since onData reports through
		// sendMessage.
		handler = new SuggestContentHandler(this);
		setContentView(R.layout.suggestcontentpage);

		questionView  = (TextView) findViewById(R.id.questionText);
		// The texts are read once in onCreate, so the AppConfig values must be in place before
		// this page starts; later changes are not picked up.
		questionView.setText(AppConfig.suggestQuestion);
		answerView = (TextView) findViewById(R.id.answerText);
		answerView.setText(AppConfig.suggestAnswer);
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
		// As in the list pages, a difference of 0 or 1 between task.type and pageIndex selects the
		// request kind; here both branches only handle failures.
		if ((task.type - pageIndex) == 0) {
			String result = new String(data);
			XmlNode rspNode = ResponseParser.fetch(result);
			if (!ResponseParser.isSuccess(rspNode)) {
				String resCode = rspNode.getChildText("res");
				String msg = rspNode.getChildText("msg");
				int code = ResultCodes.parseCode(resCode);
				String text = ResponseParser.describeCode(code);
				Bundle data1 = new Bundle();
				// A non-empty server msg is preferred over the text from describeCode.
				if (msg != null && !msg.equals("")) {
					data1.putString("content", msg);
				} else {
					data1.putString("content", text);
				}
				// Codes 0, 2 and 3 become messages -1, -2 and -3; other codes produce no message.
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
	
	TextView questionView;
	TextView answerView;
	
	public TaskListener callback = null;
	/**
	 * Holds the most recently created page.
	 */
	public static SuggestContentPage instance = null;
}
