/*
 * Shows the settings page variant that adds a pay password row: the logged-in name, whether any
 * mobile, QQ or email contact is set, the auto-login switch, and rows for changing the login and
 * pay passwords. It stores itself as the static instance and as its own TaskListener callback, and
 * installs SystemSetPsHandler before the layout is built. Unsuccessful server replies for request
 * types pageIndex and pageIndex+1 become handler messages -1, -2 or -3 carrying the text to show.
 * requestPayPassword posts message 10 with no data.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.ResultCodes;

public class SystemSetPsPage extends BaseActivity implements TaskListener {
	
	LinearLayout changePasswordLayout;
	LinearLayout changePayPasswordLayout;
	CheckBox loginAutoCheckBox;
	CheckBox updateAutoCheckBox;
	TextView  userNameView;
	TextView  bindStatusView;
	TextView  payStatusView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		SystemSetPsPage.instance=this;
		callback=this;
		handler=new SystemSetPsHandler(this);
		setContentView(R.layout.systemsetps);
		userNameView=(TextView)findViewById(R.id.usename);
		bindStatusView=(TextView)findViewById(R.id.band);
		LinearLayout changeHeadLayout = (LinearLayout) findViewById(R.id.BindLayout);
		changeHeadLayout.setOnClickListener(new SystemSetPsUserInfoClickListener(this));
		// Null contact fields count as unset, and a single non-empty field marks the row as set.
		boolean hasContact = ((AppConfig.mobile != null) && (AppConfig.mobile.length() > 0));
		hasContact |= ((AppConfig.qq != null) && (AppConfig.qq.length() > 0));
		hasContact |= ((AppConfig.email != null) && (AppConfig.email.length() > 0));
		if (hasContact) {
			bindStatusView.setText("修改设置");
		}else{
			bindStatusView.setText("未设置");
		}
		
		// The name comes from the AppSettings activation state; otherwise the not-logged-in label
		// is shown.
		if (AppSettings.instance.isActivated()){
			userNameView.setText(AppSettings.instance.getActivatedName());
		}else{
			userNameView.setText("未登录");
		}
		
		loginAutoCheckBox = (CheckBox) findViewById(R.id.loginauto);
		updateAutoCheckBox = (CheckBox) findViewById(R.id.updateauto);
		if (AppSettings.instance.isAutoLogin()){
			loginAutoCheckBox.setChecked(true);
		}else{
			loginAutoCheckBox.setChecked(false);
		}
		changePasswordLayout = (LinearLayout) findViewById(R.id.changemima);
		changePasswordLayout.setOnClickListener(new SystemSetPsPasswordClickListener(this));
		changePayPasswordLayout= (LinearLayout) findViewById(R.id.changepaymima);
		// The status label sits inside the pay password row. AppConfig.payPassFlag must not be
		// null. For any other flag value, the label keeps its text from the layout.
		payStatusView=(TextView)changePayPasswordLayout.findViewById(R.id.textView1);
		// "1" means no pay password has been set yet
		if (AppConfig.payPassFlag.equals("1")){
			payStatusView.setText("设置支付密码");
		}
		changePayPasswordLayout.setOnClickListener(new SystemSetPsPayPasswordClickListener(this));
		loginAutoCheckBox.setOnCheckedChangeListener(new SystemSetPsCheckedListener(this));
		
	}
	
	@Override
	public final int onStatus(DownloadTask task, int status) {
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String msg, int errCode) {
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {
		// Types pageIndex and pageIndex+1 get identical handling; any other task type is ignored.
		if (task.type - pageIndex == 0) {
			XmlNode node = ResponseParser.fetch(new String(data));
			// Successful replies post nothing and fall through to return 0.
			if (!ResponseParser.isSuccess(node)) {
				// node is read without a null check, so the parser must return a node for any data
				// that reaches here.
				String resultCode = node.getChildText("res");
				String resultMsg = node.getChildText("msg");
				int res = ResultCodes.parseCode(resultCode);
				String resDetail = ResponseParser.describeCode(res);
				Bundle bundle4Dialog = new Bundle();
				// The server's msg is preferred; if it is null or empty, the text describing the
				// parsed code is used.
				if ((resultMsg == null) || (resultMsg.equals(""))) {
					bundle4Dialog.putString("content", resDetail);
				} else
					bundle4Dialog.putString("content", resultMsg);
				// Code 0 posts message -1, 2 posts -2 and 3 posts -3; code 1 and unknown codes
				// post nothing. The return value is 0 in every case.
				switch (res) {
				case 0:
					sendMessage(-1, bundle4Dialog);
					break;
				case 1:
					break;
				case 2:
					sendMessage(-2, bundle4Dialog);
					break;
				case 3:
					sendMessage(-3, bundle4Dialog);
				}

				return 0;
			}
		} else if (task.type - pageIndex == 1) {
			XmlNode node = ResponseParser.fetch(new String(data));
			if (!ResponseParser.isSuccess(node)) {
				String resultCode = node.getChildText("res");
				String resultMsg = node.getChildText("msg");
				int res = ResultCodes.parseCode(resultCode);
				String resDetail = ResponseParser.describeCode(res);
				Bundle bundle4Dialog = new Bundle();
				if ((resultMsg == null) || (resultMsg.equals(""))) {
					bundle4Dialog.putString("content", resDetail);
				} else
					bundle4Dialog.putString("content", resultMsg);
				switch (res) {
				case 0:
					sendMessage(-1, bundle4Dialog);
					break;
				case 1:
					break;
				case 2:
					sendMessage(-2, bundle4Dialog);
					break;
				case 3:
					sendMessage(-3, bundle4Dialog);
				}

				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * Message 10 carries no bundle, unlike the -1 to -3 messages, which always carry "content".
	 */
	public final void requestPayPassword() {
		sendMessage(10,null);
	}
	
	public TaskListener callback=null;
	
	public static SystemSetPsPage instance=null;

}
