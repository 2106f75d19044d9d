package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import dadi.aouu.util.ResultCodes;

// 个人资料：绑定手机号码、QQ 号码和邮箱地址。
public class ModUserInfo extends BaseActivity implements TaskListener {

	public Dialog dialog = null;
	public Dialog loadingDialog = null;
	// 0 QQ 号码，1 邮箱地址
	public int inputType = 0;
	public String pendingInput;

	TextView phoneText, qqText, emailText;
	View phoneIcon, qqIcon, emailIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		handler = new ModUserInfoHandler(this);
		setContentView(R.layout.moduserinfo);

		findViewById(R.id.backimage).setOnClickListener(new ModUserInfoFinishListener(this));

		phoneText = (TextView) findViewById(R.id.phonedes);
		qqText = (TextView) findViewById(R.id.qqdes);
		emailText = (TextView) findViewById(R.id.emaildes);
		phoneIcon = findViewById(R.id.phoneicon);
		qqIcon = findViewById(R.id.qqicon);
		emailIcon = findViewById(R.id.emailicon);

		showValue(phoneText, phoneIcon, "手机号码：", AppConfig.mobile);
		showValue(qqText, qqIcon, "QQ号码：", AppConfig.qq);
		showValue(emailText, emailIcon, "邮箱地址：", AppConfig.email);

		View phoneLayout = findViewById(R.id.phonelayout);
		phoneLayout.setOnClickListener(new ModUserInfoBindClickListener(this));
		phoneLayout.setOnTouchListener(new ModUserInfoEmailTouchListener(this));
		View qqLayout = findViewById(R.id.qqlayout);
		qqLayout.setOnClickListener(new ModUserInfoQqClickListener(this));
		qqLayout.setOnTouchListener(new ModUserInfoPhoneTouchListener(this));
		View emailLayout = findViewById(R.id.emaillayout);
		emailLayout.setOnClickListener(new ModUserInfoEmailClickListener(this));
		emailLayout.setOnTouchListener(new ModUserInfoTouchListener(this));
	}

	private void showValue(TextView text, View icon, String label, String value) {
		if (value != null && value.length() > 0) {
			text.setText(label + value);
			icon.setBackgroundResource(R.drawable.updateicon2);
		} else {
			text.setText(label + "未设置");
			icon.setBackgroundResource(R.drawable.seticon2);
		}
	}

	// 绑定本机号码；结果只在出错时提示。
	public final void bindPhone() {
		String number = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
		String request = XmlBuilder.buildBindPhone(number);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, request, this, pageIndex + 1);
	}

	// 输入框：EditText01 填 QQ 号码或邮箱地址（tag 为类型），EditText02 填支付密码。
	public final void showInputDialog(String title, int type) {
		dialog = new Dialog(this);
		dialog.setTitle(title);
		dialog.setContentView(R.layout.moduserinfodialog);
		EditText accountEdit = (EditText) dialog.findViewById(R.id.EditText01);
		accountEdit.setTag(Integer.valueOf(type));
		if (type == 0)
			accountEdit.setHint("请输入QQ号码");
		else
			accountEdit.setHint("请输入邮箱地址");
		((Button) dialog.findViewById(R.id.button1)).setOnClickListener(new ModUserInfoSaveClickListener(this));
		((Button) dialog.findViewById(R.id.button2)).setOnClickListener(new ModUserInfoCancelClickListener(this));
		dialog.show();
	}

	public static boolean isDigits(String s) {
		return s.matches("[0-9]+");
	}

	public static boolean isValidEmail(String s) {
		return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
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
		// pageIndex: QQ/email reply, success posts 0. pageIndex + 1: phone binding, only failures
		// are posted.
		if (task.type - pageIndex == 0 || task.type - pageIndex == 1) {
			XmlNode root = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(root)) {
				if (task.type - pageIndex == 0) {
					// the bound value, as the settings page and the row icons read it
					if (inputType == 0)
						AppConfig.qq = pendingInput;
					else
						AppConfig.email = pendingInput;
					sendMessage(0, null);
				}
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
