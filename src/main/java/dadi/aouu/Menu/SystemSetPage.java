/*
 * Shows the account settings page: the logged-in name, whether any contact detail (mobile, QQ or
 * email) is set, and the auto-login switch, with click listeners for contact info and password
 * changes. The page stores itself as the static instance and as its own TaskListener callback, and
 * installs SystemSetHandler before the layout is built. Unsuccessful server replies for request
 * types pageIndex and pageIndex+1 become handler messages -1, -2 or -3 that carry the text to
 * show.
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

public class SystemSetPage extends BaseActivity implements TaskListener {
	
	LinearLayout changePasswordLayout;
	CheckBox loginAutoCheckBox;
	CheckBox updateAutoCheckBox;
	TextView  userNameView;
	TextView  bindStatusView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		SystemSetPage.instance=this;
		callback=this;
		handler=new SystemSetHandler(this);
		setContentView(R.layout.systemset);
		userNameView=(TextView)findViewById(R.id.usename);
		bindStatusView=(TextView)findViewById(R.id.band);
		LinearLayout changeHeadLayout = (LinearLayout) findViewById(R.id.BindLayout);
		changeHeadLayout.setOnClickListener(new SystemSetUserInfoClickListener(this));
		// Each check tolerates null, and one non-empty contact field is enough to mark the row as
		// set.
		boolean hasContact = ((AppConfig.mobile != null) && (AppConfig.mobile.length() > 0));
		hasContact |= ((AppConfig.qq != null) && (AppConfig.qq.length() > 0));
		hasContact |= ((AppConfig.email != null) && (AppConfig.email.length() > 0));
		if (hasContact) {
			bindStatusView.setText("修改设置");
		}else{
			bindStatusView.setText("未设置");
		}
		
		// The name comes from the AppSettings activation state; an inactive account shows the
		// not-logged-in label.
		if (AppSettings.instance.isActivated()){
			userNameView.setText(AppSettings.instance.getActivatedName());
		}else{
			userNameView.setText("未登录");
		}
		
		loginAutoCheckBox = (CheckBox) findViewById(R.id.loginauto);
		updateAutoCheckBox = (CheckBox) findViewById(R.id.updateauto);
		changePasswordLayout = (LinearLayout) findViewById(R.id.changemima);
		changePasswordLayout.setOnClickListener(new SystemSetPasswordClickListener(this));
		if (AppSettings.instance.isAutoLogin()){
			loginAutoCheckBox.setChecked(true);
		}else{
			loginAutoCheckBox.setChecked(false);
		}
		loginAutoCheckBox.setOnCheckedChangeListener(new SystemSetCheckedListener(this));
	}
	
	@Override
	public final int onStatus(DownloadTask task, int status) {
		// Status and message callbacks are ignored; only delivered data is acted on.
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String msg, int errCode) {
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {
		// Only the task type's offset from pageIndex matters: offsets 0 and 1 are handled the same
		// way, and other types are ignored.
		if (task.type - pageIndex == 0) {
			XmlNode node = ResponseParser.fetch(new String(data));
			// Successful replies post nothing and fall through to return 0.
			if (!ResponseParser.isSuccess(node)) {
				String resultCode = node.getChildText("res");
				String resultMsg = node.getChildText("msg");
				int res = ResultCodes.parseCode(resultCode);
				String resDetail = ResponseParser.describeCode(res);
				Bundle bundle4Dialog = new Bundle();
				// The server's msg text is preferred; if it is null or empty, the description of
				// the parsed result code is shown instead.
				if ((resultMsg == null) || (resultMsg.equals(""))) {
					bundle4Dialog.putString("content", resDetail);
				} else
					bundle4Dialog.putString("content", resultMsg);
				// Result code 0 posts message -1, 2 posts -2 and 3 posts -3; code 1 and any other
				// value post nothing.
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
	
	public TaskListener callback=null;
	
	public static SystemSetPage instance=null;

}
