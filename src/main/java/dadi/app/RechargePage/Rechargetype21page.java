/*
 * Drives a two-panel recharge screen whose labels, descriptions and provider lists come from the
 * entry of AppConfig.noticeItems at AppConfig.albumIndex. Song 0 of that entry feeds the input
 * panel and song 1 feeds the confirm panel. onCreate fills the input panel, restores the saved
 * phone, provider and amount, and queues a status query through DownloadManager with this activity
 * as listener. Replies arrive in onData, which stores the returned text or balance in fields and
 * AppConfig and then posts a numbered message to the handler. showStep switches the visible panel
 * and rebinds its widgets, and the password and balance dialogs pass their buttons to listener
 * classes that receive this activity.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.model.SearchResult;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;

public class Rechargetype21page extends BaseActivity implements TaskListener {
	/**
	 * Set in onCreate, so it refers to the most recently created page.
	 */
	public static Rechargetype21page instance = null;
	public Dialog passwordDialog = null, editorDialog = null;
	/**
	 * Index found by matching a saved provider name against providerNames; when no name matches it
	 * keeps its previous value, which is 0 on a fresh instance.
	 */
	public int selectedIndex;

	private Spinner providerSpinner;
	private Spinner providerSpinner2;
	String productCode, phoneHint, pendingCode, pendingText;
	String productId, coinCode, coinName;


	int currentType;




	private String[] providerNames2;
	String productName, productCode2;




	LinearLayout inputLayout, confirmLayout;

	TextView nameText, errorText, descText, jinerText;
	TextView errorText2, descText2, jinerText2;
	ImageView choiceImage;
	Button balanceButton, submitButton;

	ImageView choiceImage2;
	Button submitButton2;
	EditText phoneEdit, phoneEdit2;
	EditText amountEdit;

	String  desc1, message1;
	String passwordHint, desc2, message2;

	String[] providerNames;
	String option1Name, option2Name, amount, pageTitle;


	RadioButton firstRadio, secondRadio;
	RadioGroup paymentRadioGroup;

	/**
	 * Positions last applied to the two spinners; providerIndex is set together with selectedIndex
	 * when a saved provider is restored.
	 */
	int providerIndex = 0, providerIndex2 = 0;

	boolean firstOptionFlag = true;

	/**
	 * Holds this activity once onCreate runs and is passed to DownloadManager as the receiver of
	 * the status query.
	 */
	public TaskListener listener =null;

	@Override
	public final int onData(DownloadTask refused, byte[] data) {
		// Task types are offset by this page's pageIndex, so subtracting it gives the request
		// kind. For example, with pageIndex 40 a task of type 43 is handled as case 3. Offsets
		// other than 0, 1, 3 and 4 match no branch and return 0 without posting a message.
		int type = refused.type - pageIndex;
		if (type == 0)
		{
			// Decoded with the platform default charset before parsing.
			String chunk = new String(data);
			XmlNode root = ResponseParser.fetch(chunk);
			if(ResponseParser.isSuccess(root))
			{
				// Kept in a field because the handler receives only the message number 0 and must
				// read the text from here.
				message1 = root.getChildText("message");

				AppConfig.balance = root.getChildText("balance");

				sendMessage(0, null);
			}
			else
			{
				
				// On failure the server's msg is shown; the generic description for the parsed
				// code is used only when msg is null or empty.
				String res = root.getChildText("res");//返回码
				String msg = root.getChildText("msg");

				int hz = ResultCodes.parseCode(res);
				
				String desc = ResponseParser.describeCode(hz);
				String pages = msg;
				
				Bundle bd = new Bundle();
				if(pages == null || pages.equals("")){
					bd.putString("content", desc);
				}else{
					bd.putString("content", pages);
				}
					
					
				// Only codes 0, 2 and 3 are reported, as messages -1, -2 and -3; any other code
				// posts nothing.
				if(hz==0)
					sendMessage(-1, bd);
				else if(hz==2)
					sendMessage(-2, bd);
				else if(hz==3)
					sendMessage(-3, bd);
			}
		}

		else if (type == 1)
		{
			String chunk = new String(data);
			XmlNode root = ResponseParser.fetch(chunk);
			if(ResponseParser.isSuccess(root))
			{
				// Same flow as case 0, except that the text goes to message2 and the success
				// message is 1.
				message2 = root.getChildText("message");

				AppConfig.balance = root.getChildText("balance");

				sendMessage(1, null);
			}
			else
			{
				
				String res = root.getChildText("res");//返回码
				String msg = root.getChildText("msg");

				int hz = ResultCodes.parseCode(res);
				
				String desc = ResponseParser.describeCode(hz);
				String pages = msg;
				
				Bundle bd = new Bundle();
				if(pages == null || pages.equals("")){
					bd.putString("content", desc);
				}else{
					bd.putString("content", pages);
				}
					
					
				if(hz==0)
					sendMessage(-1, bd);
				else if(hz==2)
					sendMessage(-2, bd);
				else if(hz==3)
					sendMessage(-3, bd);
			}
		}
		else if (type == 3)
		{
			String chunk = new String(data);
			XmlNode root = ResponseParser.fetch(chunk);
			if(ResponseParser.isSuccess(root))
			{
				// This reply carries an amount rather than a balance, so AppConfig.balance is left
				// unchanged.
				amount = root.getChildText("amount");

				sendMessage(3, null);
			}
			else
			{
				
				String res = root.getChildText("res");//返回码
				String msg = root.getChildText("msg");

				int hz = ResultCodes.parseCode(res);
				
				String desc = ResponseParser.describeCode(hz);
				String pages = msg;
				
				Bundle bd = new Bundle();
				if(pages == null || pages.equals("")){
					bd.putString("content", desc);
				}else{
					bd.putString("content", pages);
				}
					
				if(hz==0)
					sendMessage(-1, bd);
				else if(hz==2)
					sendMessage(-2, bd);
				else if(hz==3)
					sendMessage(-3, bd);
			}
		}

		else if (type == 4)
		{
			String chunk = new String(data);
			XmlNode root = ResponseParser.fetch(chunk);
			if(ResponseParser.isSuccess(root))
			{
				// Only the balance is refreshed; no message text is stored.
				AppConfig.balance = root.getChildText("balance");
				sendMessage(4, null);
			}
			else
			{
				
				String res = root.getChildText("res");//返回码
				String msg = root.getChildText("msg");

				int hz = ResultCodes.parseCode(res);
				
				String desc = ResponseParser.describeCode(hz);
				String pages = msg;
				
				Bundle bd = new Bundle();
				if(pages == null || pages.equals("")){
					bd.putString("content", desc);
				}else{
					bd.putString("content", pages);
				}
					
					
				if(hz==0)
					sendMessage(-1, bd);
				else if(hz==2)
					sendMessage(-2, bd);
				else if(hz==3)
					sendMessage(-3, bd);
			}
		}
		return 0;
	}
	
	/**
	 * Step 0 shows the input panel and resets its amount display to 0; any other value shows the
	 * confirm panel. Each call looks the spinner up again and sets a new adapter and new
	 * listeners, which replace the ones set earlier.
	 */
	public final void showStep(int step){
		if (step == 0) {

			confirmLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);

			errorText.setVisibility(View.GONE);

			String dec = desc1.replace("\r\n", "\n");
			descText.setText(dec);

			Spanned text2 = Html.fromHtml("(支付金额：<b><font color=\"#f24c2c\">0</font>元</b>，帐户余额："
					+ "<b><font color=\"#f24c2c\">"
					+ AppConfig.balance
					+ "</font>元)</b>");
			jinerText.setText(text2);


			providerSpinner = (Spinner) findViewById(R.id.Spinner01);

			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, providerNames);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			providerSpinner.setAdapter(aa);


			providerSpinner.setOnItemSelectedListener(new Recharge21SpinnerItemListener(this));

			choiceImage.setOnClickListener(new Recharge21HistoryMenuClickListener(this));

			submitButton.setOnClickListener(new SubmitRechargeListener(this));
		}
		else {
			confirmLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);


			// Confirm-panel views are looked up here rather than in onCreate, so these fields stay
			// null until the first non-zero step.
			errorText2 = (TextView) findViewById(R.id.errortext02);
			descText2 = (TextView) findViewById(R.id.desctext02);
			jinerText2 = (TextView) findViewById(R.id.jinertext02);
			phoneEdit2 = (EditText) findViewById(R.id.telephoneEdit02);
			submitButton2 = (Button) findViewById(R.id.submitbutton02);
			choiceImage2 = (ImageView) findViewById(R.id.choice02);



			errorText2.setVisibility(View.GONE);

			String dec = desc2.replace("\r\n", "\n");
			descText2.setText(dec);
			phoneEdit2.setHint(phoneHint);

			// The confirm panel's fixed price is the snippet of the first item of song 1, so that
			// item list must not be empty.
			String jiner = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).items.get(0).snippet;

			Spanned text2 = Html.fromHtml("(支付金额："
					+ "<b><font color=\"#f24c2c\">"
					+ jiner
					+ "</font>元</b>"
					+ ",帐户余额："
					+ "<b><font color=\"#f24c2c\">"
					+ AppConfig.balance
					+ "</font>元)</b>");
			jinerText2.setText(text2);


			providerSpinner2 = (Spinner) findViewById(R.id.Spinner02);

			ArrayAdapter aa = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, providerNames2);
			aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			providerSpinner2.setAdapter(aa);


			providerSpinner2.setOnItemSelectedListener(new PaymentTypeSelectListener(this));

			choiceImage2.setOnClickListener(new ShowOptionsDialogListener(this));

			submitButton2.setOnClickListener(new ConfirmRechargeListener(this));

		}
	}


	public final void restoreInput(String text) {
		// Expects a phone and a provider name separated by a single space. For example, "123 A"
		// puts 123 in the phone field and selects the index of A in providerNames. An unmatched
		// name leaves selectedIndex as it was.
		String[] vals = text.split(" ");

		if (vals.length > 0)
			phoneEdit.setText(vals[0]);

		if (vals.length > 1) {
			for(int i = 0; i < providerNames.length; i++)
			{
				// If a name appears more than once, the last match wins.
				if(vals[1].equals(providerNames[i]))
				{
					selectedIndex = i;
				}
			}
			providerSpinner.setSelection(selectedIndex);
			providerIndex = selectedIndex;
		}
	}
	
	public final void showPasswordDialog(String id, String code, String name, String amount, String hint)
	{
		// The product, coin, name and hint are stored in fields, where the dialog's button
		// listeners, which receive only this activity, can read them.
		productId = id;
		coinCode = code;
		coinName = name;
		passwordHint = hint;
		
		String message = "为" + name + "充值：" + "\n" + amount + "。" + "\n" + "请输入支付密码,确认充值？";

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View ViewP1 = layoutInflater.inflate(R.layout.my_alert_editor_dialog, null);

		// Replaces any earlier reference held in editorDialog.
		editorDialog = new Dialog(this, R.style.dialog);

		TextView resetTextView = (TextView)ViewP1.findViewById(R.id.resetps);
		resetTextView.setText("忘记密码?");
		resetTextView.setOnClickListener(new Recharge21ResetClickListener(this));

		ViewP1.findViewById(R.id.parentPanel);

		EditText passwordEditText = (EditText)ViewP1.findViewById(R.id.EditText01);
		passwordEditText.setHint("请输支付入密码");

		ViewP1.findViewById(R.id.buttonPanel);
		TextView messageTextView = (TextView)ViewP1.findViewById(R.id.message);
		messageTextView.setText(message);

		Button button1 = (Button)ViewP1.findViewById(R.id.button1);
		Button button2 = (Button)ViewP1.findViewById(R.id.button2);

		button1.setText("确定");
		button2.setText("取消");

		button2.setOnClickListener(new Recharge21DismissListener(this));

		button1.setOnClickListener(new Recharge21PayConfirmListener(this));

		editorDialog.setContentView(ViewP1);

		editorDialog.show();
	}
	
	
	
	protected final void showBalanceDialog(String balance) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("当前余额为："+ balance+"元");
		builder.setTitle("提示");
		builder.setNegativeButton("确定", new Recharge21FocusListener(this));
		// The dialog is shown first, and the amount field is filled behind it.
		builder.create().show();
		//欠费时预填需补足的整数金额
		if (balance!=null&&balance.length()>1&&balance.charAt(0)=='-') {	
			try {	
				float value = Float.valueOf(balance);
				if (value<0) {
					value = -value;
					int newValue = (int)value;
					if ((value-(int)value)>0) {
						newValue+=1;
					}	
					amountEdit.setText(newValue+"");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// requestWindowFeature has to run before setContentView, which is called later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
		instance = this;
		listener = this;
		// Everything below reads the entry at AppConfig.albumIndex, which must contain at least
		// two songs.
		productName = AppConfig.noticeItems.get(AppConfig.albumIndex).year;
		productCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).id;
		productCode2 = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).id;
		phoneHint = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).label;
		pageTitle = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).id;
		desc1 = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).desc;
		desc2 = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).desc;
		option1Name = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).name;
		option2Name = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).name;
		
		int count = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.size();
		providerNames = new String[count];
		for (int i = 0; i < count; i++)
		{
			SearchResult song = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(i);
			// Spinner entries are the url values of the items, in list order.
			providerNames[i] = song.url;
		}
		
		count = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).items.size();
		providerNames2 = new String[count];
		for (int i = 0; i < count; i++)
		{
			SearchResult song = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(1).items.get(i);
			providerNames2[i] = song.url;
		}

		// The handler is created before the status query is queued at the end of this method, so
		// replies posted from onData have a target.
		handler = new Recharge21MessageHandler(this);

		setContentView(R.layout.rechargethreeonepage01);
		
		ScrollView scrollview1 = (ScrollView) findViewById(R.id.ScrollView01);
		scrollview1.setVerticalScrollBarEnabled(false);

		paymentRadioGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
		firstRadio = (RadioButton) findViewById(R.id.RadioButton1);
		secondRadio = (RadioButton) findViewById(R.id.RadioButton2);
		firstRadio.setText(option1Name);
		secondRadio.setText(option2Name);
		paymentRadioGroup.setOnCheckedChangeListener(new PayTypeCheckListener(this));

		inputLayout = (LinearLayout) findViewById(R.id.layouttable01);
		confirmLayout = (LinearLayout) findViewById(R.id.layouttable02);

		confirmLayout.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);

		nameText = (TextView) findViewById(R.id.nametext);
		errorText = (TextView) findViewById(R.id.errortext);
		descText = (TextView) findViewById(R.id.desctext);
		jinerText = (TextView) findViewById(R.id.jinertext);
		phoneEdit = (EditText) findViewById(R.id.telephoneEdit);
		phoneEdit.setText(AppConfig.savedPhone);
		amountEdit = (EditText) findViewById(R.id.jinerEdit);
		// Applies the same round-up rule as showBalanceDialog to the saved amount; for example,
		// "-0.5" gives 1.
		if (AppConfig.savedAmount!=null&&AppConfig.savedAmount.length()>1&&AppConfig.savedAmount.charAt(0)=='-') {	
			try {	
				float value = Float.valueOf(AppConfig.savedAmount);
				if (value<0) {
					value = -value;
					int newValue = (int)value;
					if ((value-(int)value)>0) {
						newValue+=1;
					}	
					amountEdit.setText(newValue+"");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Spanned text = Html.fromHtml("(支付金额："
				+ "<b><font color=\"#f24c2c\">0</font>元</b>"
				+ "，帐户余额："
				+ "<b><font color=\"#f24c2c\">"
				+ AppConfig.balance
				+ "</font>元)</b>");
		jinerText.setText(text);
		
		// Attached after the prefill above, so that setText call does not reach the watcher.
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));

		submitButton = (Button) findViewById(R.id.submitbutton);
		choiceImage = (ImageView) findViewById(R.id.choice);
		balanceButton = (Button) findViewById(R.id.yuerButton);

		providerSpinner = (Spinner) findViewById(R.id.Spinner01);

		ArrayAdapter aa = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, providerNames);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		providerSpinner.setAdapter(aa);
		
		// equals is called on savedProvider, so it must not be null; if several names match, the
		// last one wins.
		for (int i = 0; i < providerNames.length; i++) {
			if (AppConfig.savedProvider.equals(providerNames[i])) {
				selectedIndex = i;
			}
		}
		providerSpinner.setSelection(selectedIndex);
		providerIndex = selectedIndex;
		
		providerSpinner.setOnItemSelectedListener(new Recharge21SpinnerListener(this));


		nameText.setText(productName);
		errorText.setVisibility(View.GONE);
		String dec = desc1.replace("\r\n", "\n");
		descText.setText(dec);
		
		choiceImage.setOnClickListener(new Recharge21MenuClickListener(this));

		balanceButton.setOnClickListener(new Recharge21QueryClickListener(this));

		submitButton.setOnClickListener(new Recharge21PayClickListener(this));
		
		String queryPsStatusMsg = XmlBuilder.buildPsStatus(productCode);
		// The task type is pageIndex itself, so the reply is handled by case 0 of onData.
		DownloadManager.instance.addTask(AppConfig.sessionUrl, queryPsStatusMsg, listener, pageIndex);
	}

	/**
	 * Messages and status updates from download tasks are ignored; only onData acts on replies.
	 */
	@Override
	public final int onMessage(DownloadTask refused, String content, int resultCode) 
	{
		return 0;
	}

	@Override
	public final int onStatus(DownloadTask refused, int status) 
	{
		return 0;
	}
}
