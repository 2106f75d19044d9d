/*
 * An Android recharge screen built from the entry at AppConfig.albumIndex in
 * AppConfig.noticeItems, always reading that entry's first song. onCreate fills a spinner with
 * channel names from that song's items and shows the title, description, phone hint and an HTML
 * line with the payment amount and balance. It then queues a status request through
 * DownloadManager, with this activity as the listener. onData sorts replies by downloadTask.type
 * minus pageIndex, updates AppConfig.balance and posts result codes to the handler. Spinner picks
 * and showPasswordDialog both overwrite the shared selectedAmount and selectedId fields.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;

public class Rechargetype1page extends BaseActivity implements OnItemSelectedListener, TaskListener {
	/**
	 * Set to the newest page in onCreate, so code holding no reference can still reach the live
	 * page.
	 */
	public static Rechargetype1page instance = null;
	/**
	 * Assigned to this in onCreate and handed to addTask, so request replies come back through
	 * onData.
	 */
	public TaskListener responseListener = null;
	
	TextView nameText;
	TextView errorText;
	TextView descText;
	TextView balanceText;
	EditText phoneEdit;
	Button submitButton;
	
	String title;
	String typeId;
	String phoneHint;
	String amountRange;
	String description;
	
	String selectedAmount;
	int selectedIndex;
	ImageView choiceImage;
	
	private Spinner channelSpinner;
	private String[] channelNames;
	public Dialog passwordDialog = null;
	public Dialog progressDialog = null;
	
	String message;
	String payerName;
	String selectedValue;
	String selectedId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		responseListener = this;
		
		// Each of these reads goes through songs.get(0), so the entry at albumIndex must exist and
		// hold at least one song, or get throws.
		title = AppConfig.noticeItems.get(AppConfig.albumIndex).year;
		typeId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).id;
		phoneHint = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).label;
		amountRange = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).isPhone;
		description = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).desc;
		
		// The spinner may be empty, but the balance line below reads items.get(0), so at least one
		// item is needed.
		int size = AppConfig.noticeItems.get(AppConfig.albumIndex).songs .get(0).items.size();
		channelNames = new String[size];
		for (int i = 0; i < size; i++) {
			channelNames[i] = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(i).url;
		}
		
		// The handler is built before the request at the end of onCreate is queued, so replies
		// always have a target.
		handler = new Recharge1MessageHandler(this);
		setContentView(R.layout.rechargeonepage);

		ScrollView s = (ScrollView)this.findViewById(R.id.ScrollView01);
		s.setVerticalScrollBarEnabled(false);

		nameText = (TextView) findViewById(R.id.nametext);
		errorText = (TextView) findViewById(R.id.errortext);
		descText = (TextView) findViewById(R.id.desctext);
		balanceText = (TextView) findViewById(R.id.jinertext);
		phoneEdit = (EditText) findViewById(R.id.telephoneEdit);
		submitButton = (Button) findViewById(R.id.submitbutton);

		channelSpinner = (Spinner) findViewById(R.id.Spinner01);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, channelNames);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		channelSpinner.setAdapter(aa);
		// Android also reports the initial selection to onItemSelected, which redraws the balance
		// line with the position-0 item.
		channelSpinner.setOnItemSelectedListener(this);
		
		nameText.setText(title);
		errorText.setVisibility(View.GONE);
		// Turns Windows line breaks into single newlines so the description does not show doubled
		// breaks.
		descText.setText(description.replace("\r\n", "\n"));
		phoneEdit.setHint(phoneHint);

		// Shows the first item's amount to match the spinner's default position 0.
		Spanned sp2 = Html.fromHtml(
				"(支付金额：<b><font color=\"#f24c2c\">"
				+ AppConfig.noticeItems
										.get(AppConfig.albumIndex).songs.get(0).items.get(0).snippet
				+ "</font>元</b>,帐户余额：<b><font color=\"#f24c2c\">"
				+ AppConfig.balance + "</font>元)</b>");
		balanceText.setText(sp2);
		
		choiceImage = (ImageView) findViewById(R.id.choice);
		choiceImage.setOnClickListener(new Recharge1MenuClickListener(this));
		submitButton.setOnClickListener(new Recharge1SubmitListener(this));
		
		String content = XmlBuilder.buildPsStatus(typeId);
		// The task type is pageIndex itself, so its reply reaches onData with key 0.
		DownloadManager.instance.addTask(AppConfig.sessionUrl, content, responseListener, this.pageIndex);
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position,
			long id) {
		// The position indexes items directly, because channelNames was built from the same list
		// in the same order.
		this.selectedIndex = position;
		this.selectedAmount = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items .get(position).snippet;
		this.selectedId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(position).keyword;
		this.selectedValue = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(position).url;
		Spanned sp2 = Html.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"
				+ selectedAmount + "</font>元</b>，帐户余额：<b><font color=\"#f24c2c\">"
				+ AppConfig.balance + "</font>元)</b>");
		this.balanceText.setText(sp2);
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

	@Override
	public final int onData(DownloadTask downloadTask, byte[] data) {
		// Task types are offsets from pageIndex: 0 is the status reply from onCreate, 4 is handled
		// as a second request kind, and 6 to 99 are cache files. For example, with pageIndex 200,
		// type 209 gives key 9.
		int key = downloadTask.type - pageIndex;
		if(key  == 0) {
			XmlNode xmlRoot = ResponseParser.fetch(new String(data));
			if(ResponseParser.isSuccess(xmlRoot)) {
				this.message = xmlRoot.getChildText("message");
				AppConfig.balance = xmlRoot.getChildText("balance");
				this.sendMessage(0, null);
			} else {
				String error = xmlRoot.getChildText("res");
				String errmsg = xmlRoot.getChildText("msg");
				// Only codes 0, 2 and 3 post a message; any other code is dropped without notice.
				int code = ResultCodes.parseCode(error);
				String errorDesc = ResponseParser.describeCode(code);
				
				Bundle msgData = new Bundle();
				// The server's msg text is used when it is non-empty; otherwise the text comes
				// from the result code.
				if(errmsg != null && !errmsg.equals("")) msgData.putString("content", errmsg);
				else msgData.putString("content", errorDesc);
				if (code == 0) {
					this.sendMessage(-1, msgData);
				} else if(code == 2) {
					this.sendMessage(-2, msgData);
				} else if(code == 3) {
					this.sendMessage(-3, msgData);
				}
			}
		} else if(key == 4) {
			XmlNode xmlRoot = ResponseParser.fetch(new String(data));
			if(ResponseParser.isSuccess(xmlRoot)) {
				// Success posts what 4 with no data; the new balance comes from the reply's
				// balance child.
				this.sendMessage(4, null);
				AppConfig.balance = xmlRoot.getChildText("balance");
			} else {
				String error = xmlRoot.getChildText("res");
				String errmsg = xmlRoot.getChildText("msg");
				int code = ResultCodes.parseCode(error);
				String errorDesc = ResponseParser.describeCode(code);

				Bundle msgData = new Bundle();
				if(errmsg != null && !errmsg.equals("")) msgData.putString("content", errmsg);
				else msgData.putString("content", errorDesc);
				if(code == 0) {
					this.sendMessage(-1, msgData);
				} else if(code == 2) {
					this.sendMessage(-2, msgData);
				} else if(code == 3) {
					this.sendMessage(-3, msgData);
				}
			}
		} else if(key >= 6 && key < 100) {
			// a file saved into the cache folder; its index follows from the task type
			String path = FileUtil.resolvePath("cache/") + downloadTask.title;

			Bundle msgData = new Bundle();
			// The file index is the key minus 6, so key 9 gives id 3.
			msgData.putInt("id", (downloadTask.type - pageIndex)-6);
			msgData.putString("filename", path);

			// Posted as what 2 with the index and the full cache path. Unlike the other branches,
			// this one builds its Message directly instead of going through sendMessage.
			Message msg = new Message();
			msg.what = 2;
			msg.setData(msgData);
			handler.sendMessage(msg);
		}
		// Every reply returns 0, whatever its key or outcome.
		return 0;
	}

	@Override
	public final int onStatus(DownloadTask downloadTask, int status) {
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask downloadTask, String message, int process) {
		return 0;
	}

	/**
	 * Stores the payee, amount and id in fields, overwriting the values the spinner set, before
	 * building the dialog.
	 */
	public final void showPasswordDialog(String id, String amount,
			String payeename, String alert_text) {
		this.payerName = payeename;
		this.selectedAmount = amount;
		this.selectedId = id;
		
		// The prompt combines the payee name and alert_text with a request to enter the payment
		// password.
		String message = "为" + payeename + "充值：\n" + alert_text
				+"。\n请输入支付密码,确认充值？";
		LayoutInflater inflater = LayoutInflater.from(this);
		View r = null;
		r = inflater.inflate(R.layout.my_alert_editor_dialog, null);

		// Held in a public field so code that has this activity, such as the listeners below, can
		// reach the dialog.
		this.passwordDialog = new Dialog(this, R.style.dialog);
		View parent = r.findViewById(R.id.parentPanel);
		TextView tv = (TextView) r.findViewById(R.id.resetps);
		tv.setText("忘记密码?");
		tv.setOnClickListener(new Recharge1ResetClickListener(this));

		EditText et1 = (EditText) r.findViewById(R.id.EditText01);
		et1.setHint("请输支付入密码");

		View buttonPanel = r.findViewById(R.id.buttonPanel);
		TextView tv1 = (TextView) r.findViewById(R.id.message);
		tv1.setText(message);
		Button bt1 = (Button) r.findViewById(R.id.button1);
		Button bt2 = (Button) r.findViewById(R.id.button2);
		bt1.setText("确定");
		bt2.setText("取消");
		// Cancel is wired to the dismiss listener and confirm to the pay listener. This method
		// never reads the password field itself.
		bt2.setOnClickListener(new Recharge1DismissListener(this));
		bt1.setOnClickListener(new Recharge1PayClickListener(this));

		this.passwordDialog.setContentView(r);
		this.passwordDialog.show();
	}

}
