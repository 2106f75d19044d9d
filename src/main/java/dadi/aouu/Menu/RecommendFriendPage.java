package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.ResultCodes;

// 推荐好友：输入或从通讯录选取号码（每行一个），提交后以短信发送推荐语。
public class RecommendFriendPage extends BaseActivity implements TaskListener {

	public static RecommendFriendPage instance = null;

	public TaskListener callback = null;
	public Dialog progressDialog = null;
	public EditText phoneEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		callback = this;
		handler = new RecommendFriendHandler(this);
		setContentView(R.layout.recommendfriend);

		phoneEdit = (EditText) findViewById(R.id.telephoneEdit);
		findViewById(R.id.cardButton).setOnClickListener(new RecommendFriendCardClickListener(this));
		findViewById(R.id.inputButton).setOnClickListener(new RecommendFriendInputClickListener(this));
		findViewById(R.id.submitBt).setOnClickListener(new RecommendFriendSubmitClickListener(this));
	}

	@Override
	public final int onStatus(DownloadTask task, int status) {
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String msg, int code) {
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {
		if (task.type - pageIndex == 0) {
			XmlNode root = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(root)) {
				sendMessage(0, null);
			} else {
				String res = root.getChildText("res");
				String msg = root.getChildText("msg");
				int code = ResultCodes.parseCode(res);
				Bundle b = new Bundle();
				if (msg != null && !msg.equals(""))
					b.putString("content", msg);
				else
					b.putString("content", ResponseParser.describeCode(code));
				if (code == 0)
					sendMessage(-1, b);
				else if (code == 2)
					sendMessage(-2, b);
				else if (code == 3)
					sendMessage(-3, b);
			}
		}
		return 0;
	}
}
