/*
 * Builds a recharge form from the first song of the selected AppConfig.noticeItems entry. The
 * first spinner lists the labels of that song's sub-categories, and the second lists the url
 * values of the first sub-category's items. The amount line shows the first item's snippet next to
 * the current balance. onCreate ends by queueing a status request of type pageIndex, and onData
 * turns each reply into a numbered message, chosen by how far the task type lies above pageIndex.
 * showPasswordDialog keeps the order details in fields and opens a dialog whose buttons are wired
 * to listener objects given this activity.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ResultCodes;

/**
 * Recharge form built from the AppConfig.noticeItems entry at AppConfig.albumIndex, using only its
 * first song; server replies arrive through the TaskListener callbacks.
 */
public class Rechargetype3page extends BaseActivity implements TaskListener {

	/**
	 * Static reference to the most recently created page; it is set in onCreate and is not cleared
	 * anywhere shown.
	 */
	public static Rechargetype3page instance = null;

	/**
	 * Set to this activity in onCreate and handed to DownloadManager, so server replies come back
	 * through onData.
	 */
	public TaskListener callback = null;

	TextView nameText;
	TextView errorText;
	TextView descText;
	TextView amountText;
	EditText phoneEdit;
	Button submitButton;

	ImageView choiceImage;

	String title;
	String productCode;
	String description;
	String[] subItemNames;
	Spinner subItemSpinner;
	int selectedIndex;

	private String[] itemNames;
	private Spinner itemSpinner;
	ArrayAdapter spinnerAdapter;
	ArrayAdapter subSpinnerAdapter;
	int unusedIndex;

	public Dialog unusedDialog = null;
	public Dialog passwordDialog = null;

	String rechargeName;
	/**
	 * message holds the text from a successful status reply; rechargeOrder and payType are filled
	 * by showPasswordDialog.
	 */
	String message, rechargeOrder, payType, extra;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去系统标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		instance = this;
		callback = this;

	
		// Requires noticeItems to hold albumIndex, and that entry to have at least one song, one
		// category and one item; otherwise an IndexOutOfBoundsException is thrown here or below.
		title 			= AppConfig.noticeItems.get(AppConfig.albumIndex).year;
		productCode 	= AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).id;
		description 	= AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).desc;
		
		int itemSize =  AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories.size();
		
		// One label per sub-category in list order, so spinner position i matches subCategories
		// index i.
		itemNames    = new String[itemSize];	
   	
		for(int i = 0 ; i < itemSize ; i++)
		{
			itemNames[i] = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories.get(i).label;
			Log.i("aouu", "item01[i]...." + i + itemNames[i]);
		}
		// The second list is sized from the first sub-category only, whichever entry the first
		// spinner shows.
		itemSize = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories.get(0).items.size();
    
		subItemNames    = new String[itemSize];
    	
    
		for(int i = 0 ; i < subItemNames.length ; i++)
		{
			// Each item's url of the first sub-category becomes one entry; three items give
			// positions 0 to 2.
			subItemNames[i]=AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories.get(0).items.get(i).url;
			Log.i("aouu", "item02[i]...." + i + subItemNames[i]);
		}
	
		// handler is created before the request at the end of onCreate is queued, so it is already
		// set when a reply is posted.
		handler = new RechargeHandler(this);

		setContentView(R.layout.rechargethreepage);

		ScrollView sv = (ScrollView) findViewById(R.id.ScrollView01);
		sv.setVerticalScrollBarEnabled(false);

		nameText = (TextView) findViewById(R.id.nametext);
		errorText = (TextView) findViewById(R.id.errortext);
		descText = (TextView) findViewById(R.id.desctext);
		amountText = (TextView) findViewById(R.id.jinertext);
		phoneEdit = (EditText) findViewById(R.id.telephoneEdit);
		submitButton = (Button) findViewById(R.id.submitbutton);	
	     
		itemSpinner  = (Spinner) findViewById(R.id.Spinner01);
        spinnerAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, itemNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itemSpinner.setAdapter(spinnerAdapter);
        itemSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        
        subItemSpinner  = (Spinner) findViewById(R.id.Spinner02);
        subSpinnerAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, subItemNames);
        subSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subItemSpinner.setAdapter(subSpinnerAdapter);
        subItemSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(this));
        
		nameText.setText(title);
		errorText.setVisibility(View.GONE);
		// Windows line breaks in the description are turned into single newlines before display.
		descText.setText(description.replace("\r\n", "\n"));
		
		// The price shown is the first item of the first sub-category, not the current spinner
		// selection, and the balance is AppConfig.balance as read now; Html.fromHtml renders the
		// bold and colored parts.
		String text = "(支付金额：<b><font color=\"#f24c2c\">" + AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories.get(0).items.get(0).snippet
				+ "</font>元</b>，" + "帐户余额：<b><font color=\"#f24c2c\">"
				+ AppConfig.balance
				+ "</font>元)</b>";

		Spanned spText = Html.fromHtml(text);
		amountText.setText(spText);

		this.choiceImage = (ImageView) findViewById(R.id.choice);
		this.choiceImage.setOnClickListener(new OpenHistoryListener(this));
		submitButton.setOnClickListener(new PayClickListener(this));

		// The status request is queued with type pageIndex itself, so its reply reaches onData as
		// step 0.
		String inputXML = XmlBuilder.buildPsStatus(productCode);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, inputXML, callback,
				pageIndex);
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {

		// step is the task type's offset from pageIndex: 0 is the status reply, 4 a reply that
		// updates the balance, and 6 to 99 a finished download; 1 to 3, 5 and other values fall
		// through and are ignored.
		int step = task.type - pageIndex;
		switch (step) {
		case 0: {

			XmlNode xml = ResponseParser.fetch(new String(data));
			// On success the reply's message and balance are saved, the balance into shared
			// AppConfig, then code 0 is posted.
			if (ResponseParser.isSuccess(xml)) {

				message = xml.getChildText("message");

				AppConfig.balance = xml.getChildText("balance");
				sendMessage(0, null);
			}
			else
			{
				String resCode = xml.getChildText("res");
				String resMessage = xml.getChildText("msg");

				// On failure the server's msg text is preferred, with the text for the parsed res
				// code as fallback; only codes 0, 2 and 3 post a message (as -1, -2 and -3), so
				// any other code posts nothing.
				int resID = ResultCodes.parseCode(resCode);
				String res = ResponseParser.describeCode(resID);

				Bundle bundle = new Bundle();

				if (resMessage != null && !resMessage.equals(""))
					bundle.putString("content", resMessage);
				else
					bundle.putString("content", res);

				if (resID == 0)
					sendMessage(-1, bundle);

				else if (resID == 2)
					sendMessage(-2, bundle);

				else if (resID == 3)
					sendMessage(-3, bundle);

			}
		}
			break;
		case 4: {

			XmlNode xml = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(xml)) {
				AppConfig.balance = xml.getChildText("balance");
				// Unlike step 0, the message field is left as it is; only the balance changes
				// before code 4 is posted.
				sendMessage(4, null);
			}
			else
			{
				String resCode = xml.getChildText("res");
				String resMessage = xml.getChildText("msg");

				int resID = ResultCodes.parseCode(resCode);
				String res = ResponseParser.describeCode(resID);

				Bundle bundle = new Bundle();

				if (resMessage != null && !resMessage.equals(""))
					bundle.putString("content", resMessage);
				else
					bundle.putString("content", res);

				if (resID == 0)
					sendMessage(-1, bundle);

				else if (resID == 2)
					sendMessage(-2, bundle);

				else if (resID == 3)
					sendMessage(-3, bundle);

			}
		}
			break;
		default:
			// For a task type of pageIndex + 9 the step is 9, so the message carries id 3 and a
			// file name made of the resolved cache/ path plus task.title.
			if (step >= 6 && step < 100)
			{
				String str = "cache/";
				StringBuilder sBuilder = new StringBuilder(String.valueOf(FileUtil.resolvePath(str)));
				sBuilder = sBuilder.append(task.title);

				Bundle b = new Bundle();
				b.putInt("id", task.type - pageIndex - 6);
				b.putString("filename", sBuilder.toString());

				Message msg = new Message();
				// A finished download uses what = 2 and goes straight to handler instead of
				// through sendMessage.
				msg.what = 2;
				msg.setData(b);
				handler.sendMessage(msg);
			}
			break;
		}
		return 0;
	}

	@Override
	public final int onStatus(DownloadTask task, int status) {

		// Status and message callbacks are accepted but ignored; both return 0, as onData does.
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String msg, int code) {

		return 0;
	}

	/**
	 * Keeps originTitle, orderID and paytype in fields before opening the dialog. The local
	 * message variable shadows the field of the same name, so the text from the status reply stays
	 * unchanged.
	 */
	public final void showPasswordDialog(String paytype, String orderID,
			String originTitle, String fei) {

		this.rechargeName = originTitle;
		this.rechargeOrder = orderID;
		this.payType = paytype;

		// For example, originTitle X and fei 50元 give three lines: the target with the amount,
		// then the prompt for the payment password.
		String message = "为" + originTitle + "充值：" + "\n" + fei + "。"
				+ "\n" + "请输入支付密码,确认充值？";

		LayoutInflater mInflater = LayoutInflater.from(this);
		final View contentView = mInflater.inflate(
				R.layout.my_alert_editor_dialog, null);

		// The public passwordDialog field is replaced on each call with the new dialog.
		this.passwordDialog = new Dialog(this, R.style.dialog);

		TextView TitleView = (TextView) contentView.findViewById(R.id.resetps);
		TitleView.setText("忘记密码?");
		TitleView.setOnClickListener(new OpenResetPasswordListener(this));

		View view0 = contentView.findViewById(R.id.parentPanel);
		EditText editText = (EditText) contentView
				.findViewById(R.id.EditText01);
		editText.setHint("请输支付入密码");

		View view2 = contentView.findViewById(R.id.buttonPanel);

		TextView messageText = (TextView) contentView
				.findViewById(R.id.message);
		messageText.setText(message);

		Button buttonOk = (Button) contentView.findViewById(R.id.button1);
		Button buttonCancle = (Button) contentView.findViewById(R.id.button2);

		buttonOk.setText("确定");
		buttonCancle.setText("取消");

		buttonCancle.setOnClickListener(new DismissDialogListener(this));
		buttonOk.setOnClickListener(new ConfirmPasswordListener(this));

		// The inflated layout is attached before show so the dialog opens with the texts and
		// listeners set above.
		this.passwordDialog.setContentView(contentView);

		this.passwordDialog.show();
	}

}
