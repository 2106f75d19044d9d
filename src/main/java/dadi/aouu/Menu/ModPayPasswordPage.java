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

// 修改支付密码：原密码、新密码，提交由 ModPayPasswordSubmitListener 发出。
public class ModPayPasswordPage extends BaseActivity implements TaskListener {

	public TaskListener callback = null;
	public Dialog progressDialog = null;

	EditText oldPassword;
	EditText newPassword;
	String pendingValue;
	String pendingText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		callback = this;
		handler = new ModPayPasswordHandler(this);
		setContentView(R.layout.modpaypasswordpage);

		oldPassword = (EditText) findViewById(R.id.oldpassword);
		newPassword = (EditText) findViewById(R.id.newpassword);
		Button submitButton = (Button) findViewById(R.id.modButton);
		submitButton.setOnClickListener(new ModPayPasswordSubmitListener(this));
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
