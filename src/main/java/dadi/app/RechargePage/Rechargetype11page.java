/*
 * Shows a two-plan recharge screen for the entry at AppConfig.albumIndex in AppConfig.noticeItems.
 * Songs 0 and 1 of that entry supply the two radio labels, the hints, the descriptions and the
 * spinner items, and each item's url, snippet and keyword become the option text, the amount and
 * the id. onCreate copies these into fields, builds the layout and queues one request through
 * DownloadManager with this activity as the listener. onData parses the reply, writes the balance
 * into AppConfig.balance and passes a result code to the handler through sendMessage. The spinner
 * and the dialog then overwrite the shared planCode, planId and planType fields before a recharge
 * is submitted.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;

/**
 * Acts as both the spinner's selection listener and the download listener, so a request queued
 * with this object reports back to onData here.
 */
public class Rechargetype11page extends BaseActivity implements
		OnItemSelectedListener, TaskListener {

	/**
	 * Set to the newest instance in onCreate, so other classes can reach the live page through it.
	 */
	public static Rechargetype11page instance = null;

	/**
	 * Id of plan 0 (songs.get(0).id), sent as the argument of the status request at the end of
	 * onCreate.
	 */
	String planTitle;

	String planTitle2;

	/**
	 * Amount of the chosen item, taken from its snippet; onItemSelected sets it, and
	 * showPasswordDialog overwrites it with its typepay argument.
	 */
	String planCode;
	/**
	 * Keyword of the chosen item, set in the same two places as planCode.
	 */
	String planId;
    /**
     * Url of the chosen item, which is also the text that item shows in the spinner.
     */
    String planType;

	String title;
	/**
	 * 输入提示
	 */
	String hint;
	/**
	 * Input hint for plan 1, used by setupPage when its argument is not 0.
	 */
	String hint2;
	/**
	 * isPhone value of plan 0; extra2 holds the value for plan 1.
	 */
	String extra;
	String extra2;
	/**
	 * 描述
	 */
	String desc;
	String desc2;
	/**
	 * Radio button captions, taken from the names of plan 0 and plan 1.
	 */
	String label1;
	String label2;

	/**
	 * 充值提示
	 */
	String message;
	/**
	 * Success message of an offset 1 reply; message holds the offset 0 one.
	 */
	String message2;
	/**
	 * 当前选中的充值类型下标
	 */
	int planIndex;

	public Dialog dialog = null;
	/**
	 * A new dialog is built on each showPasswordDialog call and replaces the previous reference.
	 */
	public Dialog passwordDialog = null;

	/**
	 * Spinner labels for plan 0, one per item in item order, so spinner position N matches
	 * items.get(N).
	 */
	private String[] planOptions;
	private String[] planOptions2;
	/**
	 * Last spinner position reported by onItemSelected.
	 */
	int selectedIndex;
	String planName;

	/**
	 * 这几个是放到了布局上的.
	 */
	TextView nameText;
	TextView errorText; // 这个是错误提示
	TextView descText;
	TextView amountText; // 充值的金额跟用户的余额
	private Spinner planSpinner; // 套餐选择菜单
	EditText phoneEdit;
	Button submitButton;
	ImageView choiceImage;
	RadioGroup radioGroup;
	RadioButton radio1;
	RadioButton radio2;

	/**
	 * Holds this activity and is passed to DownloadManager as the listener in onCreate.
	 */
	public TaskListener callback = null;
	boolean enabled = true;

	@Override
	public final int onStatus(DownloadTask task, int state) {
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String message, int type) {
		return 0;
	}

	/**
	 * A reply's branch comes from task.type minus pageIndex, so a task queued with pageIndex + k
	 * lands in branch k; only offsets 0, 1 and 4 are handled, and other offsets do nothing. On
	 * failure the server's msg is preferred over the text for the parsed code. Example: an offset
	 * 1 reply whose res parses to 2 and whose msg is empty posts -2 with content describeCode(2).
	 */
	@Override
	public final int onData(DownloadTask task, byte[] data) {

		int type = task.type - pageIndex;
		if (type == 0) {
			// new String(data) decodes the bytes with the platform default charset before parsing.
			XmlNode x = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(x)) {
				message = x.getChildText("message");
				// The balance is stored globally rather than on this page, so amount lines built
				// later show the new value.
				AppConfig.balance = x.getChildText("balance");
				sendMessage(0, null);
			} else {
				/**
				 * 这里是错误提示
				 */
				String res = x.getChildText("res");
				String msg = x.getChildText("msg");

				int i = ResultCodes.parseCode(res);

				String err2 = ResponseParser.describeCode(i);
				Bundle data2 = new Bundle();
				// A null or empty msg falls back to the description of the parsed code.
				if (msg != null && !msg.equals("")) {
					data2.putString("content", msg);
				} else {
					data2.putString("content", err2);
				}
				// Codes 0, 2 and 3 post -1, -2 and -3; any other code posts nothing, so the page
				// shows no result.
				if (i == 0) {
					sendMessage(-1, data2);
				} else if (i == 2) {
					sendMessage(-2, data2);
				} else if (i == 3) {
					sendMessage(-3, data2);
				}
			}
		} else if (type == 1) {
			// Handled like offset 0, except the success text goes to message2 and 1 is posted.
			XmlNode x = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(x)) {
				message2 = x.getChildText("message");
				AppConfig.balance = x.getChildText("balance");
				sendMessage(1, null);
			} else {
				/** 这里是错误提示**/
				String res = x.getChildText("res");
				String msg = x.getChildText("msg");
				int i = ResultCodes.parseCode(res);
				String err2 = ResponseParser.describeCode(i);
				Bundle data2 = new Bundle();
				if (msg != null && !msg.equals("")) {
					data2.putString("content", msg);
				} else {
					data2.putString("content", err2);
				}
				if (i == 0) {
					sendMessage(-1, data2);
				} else if (i == 2) {
					sendMessage(-2, data2);
				} else if (i == 3) {
					sendMessage(-3, data2);
				}
			}
		} else if (type == 4) {
			// Offset 4 only refreshes the balance; it keeps no success text.
			XmlNode x = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(x)) {
				AppConfig.balance = x.getChildText("balance");
				sendMessage(4, null);
			} else {
				/** 这里是错误提示 **/
				String res = x.getChildText("res");
				String msg = x.getChildText("msg");
				int i = ResultCodes.parseCode(res);
				String err2 = ResponseParser.describeCode(i);
				Bundle data2 = new Bundle();
				if (msg != null && !msg.equals("")) {
					data2.putString("content", msg);
				} else {
					data2.putString("content", err2);
				}
				if (i == 0) {
					sendMessage(-1, data2);
				} else if (i == 2) {
					sendMessage(-2, data2);
				} else if (i == 3) {
					sendMessage(-3, data2);
				}
			}
		}

		return 0;
	}

	/**
	 * The item is read from the plan at planIndex, so planIndex must match the plan whose options
	 * the spinner shows, or the position indexes the wrong item list.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectedIndex = position;
		planCode = AppConfig.noticeItems.get(AppConfig.albumIndex)
				.songs.get(planIndex).items.get(position).snippet; // 记录了充值金额
		planId = AppConfig.noticeItems.get(AppConfig.albumIndex)
				.songs.get(planIndex).items.get(position).keyword;

        planType= AppConfig.noticeItems.get(AppConfig.albumIndex)
                .songs.get(planIndex).items.get(position).url;


		// The amount and balance are wrapped in bold red font tags, and Html.fromHtml turns that
		// markup into styled text for the TextView.
		Spanned text = Html
				.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"
						+ AppConfig.noticeItems
								.get(AppConfig.albumIndex).songs.get(planIndex).items
								.get(position).snippet
						+ "</font>元</b>，帐户余额：<b><font color=\"#f24c2c\">"
						+ AppConfig.balance + "</font>元)</b>");

		amountText.setText(text);
	}

	/**
	 * 对应的下拉菜单
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * The argument shadows the pageIndex field: 0 rebuilds the views for plan 0, and any other
	 * value rebuilds them for plan 1. Each call resets the hint and the description, shows the
	 * first item's amount, gives the spinner a fresh adapter and installs new click listeners in
	 * place of the old ones.
	 */
	public final void setupPage(int pageIndex) {
		if (pageIndex == 0) {
			errorText.setVisibility(View.GONE);
			// CRLF line breaks in the description become plain newlines before display.
			descText.setText(desc.replace("\r\n", "\n"));
			phoneEdit.setHint(hint);
			Spanned text = Html
					.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"
							+ AppConfig.noticeItems
									.get(AppConfig.albumIndex).songs.get(0).items
									.get(0).snippet
							+ "</font>元</b>,帐户余额：<b><font color=\"#f24c2c\">"
							+ AppConfig.balance + "</font>元)</b>");
			amountText.setText(text);

			planSpinner = (Spinner) findViewById(R.id.Spinner01);
			ArrayAdapter<String> aspnTransactionChoices = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, planOptions);
			aspnTransactionChoices
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			planSpinner.setAdapter(aspnTransactionChoices);
			planSpinner.setOnItemSelectedListener(this);

			/**
			 * 菜单点击事件
			 */
			choiceImage.setOnClickListener(new Rechargetype11pageOptionsClick(
					this));

			/**
			 * 充值按钮
			 */
			submitButton.setOnClickListener(new Rechargetype11pageSubmitClick(this));
		} else {
			// Same steps as the plan 0 branch, but reading songs.get(1) and planOptions2 and using
			// the listener classes for the second plan.
			errorText.setVisibility(View.GONE);
			descText.setText(desc2.replace("\r\n", "\n"));
			phoneEdit.setHint(hint2);
			Spanned text = Html
					.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"
							+ AppConfig.noticeItems
									.get(AppConfig.albumIndex).songs.get(1).items
									.get(0).snippet
							+ "</font>元</b>,帐户余额：<b><font color=\"#f24c2c\">"
							+ AppConfig.balance + "</font>元)</b>");
			amountText.setText(text);

			planSpinner = (Spinner) findViewById(R.id.Spinner01);
			ArrayAdapter<String> aspnTransactionChoices = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, planOptions2);
			aspnTransactionChoices
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			planSpinner.setAdapter(aspnTransactionChoices);
			planSpinner.setOnItemSelectedListener(this);

			/**
			 * 菜单点击事件
			 */
			choiceImage.setOnClickListener(new Rechargetype11pageMenuClick(this));

			/**
			 * 充值按钮
			 */
			submitButton.setOnClickListener(new Rechargetype11pageSubmitAltClick(this));
		}
	}

	/**
	 * Order matters: the fields and option arrays are filled before the adapter reads planOptions,
	 * the views are looked up only after setContentView, and the status request goes out last,
	 * once the handler and views exist.
	 */
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(1);
		getWindow().setFlags(128, 128);

		instance=this;
		this.callback = this;
		// Every value below comes from the entry at AppConfig.albumIndex, which must hold at least
		// two songs, or get(1) throws IndexOutOfBoundsException.
		this.title = AppConfig.noticeItems.get(AppConfig.albumIndex).year;
		this.planTitle = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(0).id;
		this.planTitle2 = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(1).id;
		this.hint = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(0).label;
		this.hint2 = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(1).label;
		this.extra = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(0).isPhone;
		this.extra2 = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(1).isPhone;
		this.desc = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(0).desc;
		this.desc2 = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(1).desc;
		this.label1 = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(0).name;
		this.label2 = AppConfig.noticeItems
				.get(AppConfig.albumIndex).songs.get(1).name;

		// Each plan also needs at least one item, because the amount line reads items.get(0).
		int i = AppConfig.noticeItems.get(AppConfig.albumIndex)
				.songs.get(0).items.size();

		planOptions = new String[i];
		for (int j = 0; j < i; j++)
			planOptions[j] = AppConfig.noticeItems
					.get(AppConfig.albumIndex).songs.get(0).items.get(j).url;
		
		int z = AppConfig.noticeItems.get(AppConfig.albumIndex)
				.songs.get(1).items.size();

		planOptions2 = new String[z];
		for (int j = 0; j < z; j++)
			planOptions2[j] = AppConfig.noticeItems
					.get(AppConfig.albumIndex).songs.get(1).items.get(j).url;
		
		handler = new Rechargetype11pageHandler(this);

		setContentView(R.layout.rechargeoneonepage);
		ScrollView s = (ScrollView) findViewById(R.id.ScrollView01);
		s.setVerticalScrollBarEnabled(false);

		radioGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
		radio1 = (RadioButton) findViewById(R.id.RadioButton1);
		radio2 = (RadioButton) findViewById(R.id.RadioButton2);
		radio1.setText(label1);
		radio2.setText(label2);
		radioGroup.setOnCheckedChangeListener(new Rechargetype11pageCheckedChange(this));

		nameText = (TextView) findViewById(R.id.nametext);
		errorText = (TextView) findViewById(R.id.errortext);
		descText = (TextView) findViewById(R.id.desctext);
		amountText = (TextView) findViewById(R.id.jinertext);
		phoneEdit = (EditText) findViewById(R.id.telephoneEdit);
		submitButton = (Button) findViewById(R.id.submitbutton);
		choiceImage = (ImageView) findViewById(R.id.choice);

		planSpinner = (Spinner) findViewById(R.id.Spinner01);
		ArrayAdapter<String> localArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planOptions);
		localArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		planSpinner.setAdapter(localArrayAdapter);
		planSpinner.setOnItemSelectedListener(this);

		/**
		 * 这个是更新页面上的提示信息
		 */
		nameText.setText(title);
		// The first view shows plan 0, as setupPage(0) would, but with different click listener
		// classes.
		errorText.setVisibility(View.GONE);
		descText.setText(desc.replace("\r\n", "\n"));
		phoneEdit.setHint(hint);
		Spanned text = Html
				.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"
						+ AppConfig.noticeItems
								.get(AppConfig.albumIndex).songs.get(0).items.get(0).snippet
						+ "</font>元</b>,帐户余额：<b><font color=\"#f24c2c\">"
						+ AppConfig.balance + "</font>元)</b>");
		amountText.setText(text);

		/**
		 * 菜单点击事件
		 */
		choiceImage
				.setOnClickListener(new Rechargetype11pageOptionsMenuClick(this));

		/**
		 * 充值按钮
		 */
		submitButton.setOnClickListener(new Rechargetype11pageSubmitByTypeClick(this));

		// The request passes pageIndex with this listener; onData subtracts pageIndex from
		// task.type to pick its branch.
		String param = XmlBuilder.buildPsStatus(planTitle);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, param, this.callback,
				this.pageIndex);
	}

	/**
	 * 以下是弹窗输入密码
	 */

	public final void showPasswordDialog(String id, String typepay, String url,
			String name) {

		// The url argument is kept as planName and also names the target in the prompt, while
		// typepay and id replace the values that onItemSelected stored.
		this.planName = url;
		this.planCode = typepay;
		this.planId = id;
		// Example: url "A" and name "B" give the prompt "为A充值：\nB。\n请输入支付密码,确认充值？".
		String text = "为" + url + "充值：\n" + name + "。\n请输入支付密码,确认充值？";
		LayoutInflater factory = LayoutInflater.from(this);
		View myDialogView = factory.inflate(R.layout.my_alert_editor_dialog,
				null);
		// Each call builds a new dialog and stores it in passwordDialog, the field that refers to
		// the dialog on screen.
		passwordDialog = new Dialog(this, R.style.dialog);
		TextView resetps = (TextView) myDialogView.findViewById(R.id.resetps);
		resetps.setText("忘记密码?");
		resetps.setOnClickListener(new Recharge11ResetClickListener(this));

		myDialogView.findViewById(R.id.parentPanel);

		EditText passwordtext = (EditText) myDialogView
				.findViewById(R.id.EditText01);
		passwordtext.setHint("请输支付入密码");

		myDialogView.findViewById(R.id.buttonPanel);
		TextView personinfotext = (TextView) myDialogView
				.findViewById(R.id.message);
		personinfotext.setText(text);
		// b1 is the confirm button and b2 the cancel button; both listeners are built with this
		// activity rather than with the dialog view.
		Button b1 = (Button) myDialogView.findViewById(R.id.button1);
		Button b2 = (Button) myDialogView.findViewById(R.id.button2);

		b1.setText("确定");
		b2.setText("取消");
		b2.setOnClickListener(new Rechargetype11pageDismissClick(this));
		b1.setOnClickListener(new Rechargetype11pageRechargeClick(this));

		// The filled view is attached before show, so the dialog opens with the prompt already
		// set.
		passwordDialog.setContentView(myDialogView);
		passwordDialog.show();
	}

}
