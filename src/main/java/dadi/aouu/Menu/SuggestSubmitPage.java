/*
 * Shows a feedback form with name, contact and content fields whose submit button is handled by
 * SuggestSubmitClickListener. The page is the download listener for the resulting request: onData
 * calls sendMessage(0, null) on a successful reply. On failure it sends a negative code with the
 * server message or a description of the result code.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.ResultCodes;

public class SuggestSubmitPage extends BaseActivity implements TaskListener{

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// instance and callback are set before the layout and click listener exist, so any request
		// started from the form can use this page as its listener.
		instance = this;
		callback = this;

		// The handler is created before the view, since replies are reported through sendMessage.
		handler = new SuggestSubmitHandler(this);

		setContentView(R.layout.suggestsubmit);

		usernameEdit = (EditText) findViewById(R.id.usenameEdit);
		contactEdit = (EditText) findViewById(R.id.contactEdit);
		contentEdit = (EditText) findViewById(R.id.contentEdit);

		submitButton = (Button) findViewById(R.id.submitBt);
		submitButton.setOnClickListener(new SuggestSubmitClickListener(this));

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
		// A difference of 0 between task.type and pageIndex is the submit reply; only there is
		// success reported, as sendMessage(0, null).
		if ((task.type - pageIndex) == 0) {
			String result = new String(data);
			XmlNode rspNode = ResponseParser.fetch(result);
			if (ResponseParser.isSuccess(rspNode)) {
				sendMessage(0, null);
			} else {
				String resCode = rspNode.getChildText("res");
				String msg = rspNode.getChildText("msg");
				int code = ResultCodes.parseCode(resCode);
				String text = ResponseParser.describeCode(code);
				Bundle data1 = new Bundle();
				// A non-empty server msg is used in preference to the describeCode text.
				if (msg != null && !msg.equals("")) {
					data1.putString("content", msg);
				} else {
					data1.putString("content", text);
				}
				// Only codes 0, 2 and 3 are forwarded, as -1, -2 and -3; other failure codes send
				// nothing.
				if (code == 0) {
					sendMessage(-1, data1);
				} else if (code == 2) {
					sendMessage(-2, data1);
				} else if (code == 3) {
					sendMessage(-3, data1);
				}
			}
		} else if ((task.type - pageIndex) == 1) {
			// Replies of type pageIndex + 1 are checked for failure only; a successful one
			// produces no message.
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
	
	EditText usernameEdit, contactEdit, contentEdit;
	String username, contact, content;

	Button submitButton;
	public TaskListener callback = null;
	public Dialog dialog = null;

	/**
	 * Holds the most recently created form page.
	 */
	public static SuggestSubmitPage instance = null;
}
