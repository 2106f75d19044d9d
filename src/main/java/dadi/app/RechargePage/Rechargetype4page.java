/*
 * Builds a vehicle recharge form from the selected AppConfig.noticeItems entry. It pre-fills plate
 * number, engine number and VIN from AppConfig and offers three plate colors ordered by the stored
 * plate color code. onCreate queues a status request of type pageIndex. onData maps replies at
 * steps 0 and 1 above pageIndex, and downloads at steps 6 to 99, to numbered messages.
 * setPlateInfo refills the fields and reorders the colors from a space-separated string, while
 * onItemSelected records the chosen spinner position in selectedColor.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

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

public class Rechargetype4page extends BaseActivity implements
		AdapterView.OnItemSelectedListener, TaskListener {

	public static Rechargetype4page instance = null;
	public TaskListener callback = null;
	String rechargeName, description;
	TextView nameText;
	TextView errorText;
	TextView descText;
	EditText plateEdit;
	EditText engineEdit;
	EditText vinEdit;

	Button nextButton;
	ImageView choiceImage;
	String message;
	String productCode;
	int selectedColor;
	/**
	 * Default order is blue first; onCreate and setPlateInfo overwrite the entries of this same
	 * array in place.
	 */
	String[] colorNames = { "车牌颜色蓝色", "车牌颜色黑色", "车牌颜色黄色" };

	String p1, p2, p3, p4;
	private Spinner colorSpinner;
	public Dialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		instance = this;
		callback = this;
		// Exceptions from the lookup are only printed. When albumIndex is out of range,
		// rechargeName, productCode and description stay null.
		try {
			// Only the index range is checked; an entry with no songs throws inside the try and is
			// caught.
			if (AppConfig.albumIndex >= 0 && AppConfig.albumIndex < AppConfig.noticeItems.size()) {
				rechargeName = AppConfig.noticeItems.get(AppConfig.albumIndex).year;
				productCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).id;
				description = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).desc;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// handler is created before the request at the end of onCreate is queued, so replies can
		// be posted to it.
		handler = new TrafficHandler(this);

		setContentView(R.layout.rechargefourpage);

		ScrollView sv = (ScrollView) findViewById(R.id.ScrollView01);
		sv.setVerticalScrollBarEnabled(false);

		nameText = (TextView) findViewById(R.id.nametext);
		errorText = (TextView) findViewById(R.id.errortext);
		descText = (TextView) findViewById(R.id.desctext);
		plateEdit = (EditText) findViewById(R.id.chepaihaoEdit);
		engineEdit = (EditText) findViewById(R.id.fadongjiEdit);
		vinEdit = (EditText) findViewById(R.id.shibiemaEdit);

		plateEdit.setText(AppConfig.plateNumber);// 车牌号
		engineEdit.setText(AppConfig.engineNumber);
		vinEdit.setText(AppConfig.vinCode);
		// Code "G" or an empty code keeps blue first, "R" puts yellow first, and any other code
		// puts black first, so position 0 is the color matching the stored code. plateColor must
		// not be null, or equals throws here.
		if (AppConfig.plateColor.equals("G") || AppConfig.plateColor.equals("")) {

			colorNames[0] = "车牌颜色蓝色";
			colorNames[1] = "车牌颜色黑色";
			colorNames[2] = "车牌颜色黄色";
		}

		else if (AppConfig.plateColor.equals("R")) {

			colorNames[0] = "车牌颜色黄色";
			colorNames[1] = "车牌颜色黑色";
			colorNames[2] = "车牌颜色蓝色";

		} else {
			colorNames[0] = "车牌颜色黑色";
			colorNames[1] = "车牌颜色黄色";
			colorNames[2] = "车牌颜色蓝色";
		}

		nextButton = (Button) findViewById(R.id.nextbutton);

		colorSpinner = (Spinner) findViewById(R.id.Spinner01);
		// 简单的数组元素适配器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, colorNames);
		// 下拉时显示的布局
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		colorSpinner.setAdapter(adapter);
		// The activity itself is the listener, so each selection lands in selectedColor.
		colorSpinner.setOnItemSelectedListener(this);

		nameText.setText(rechargeName);
		errorText.setVisibility(View.GONE);
		// description stays null if the lookup above did not set it; the text is then left empty.
		descText.setText(description == null ? null : description.replace("\r\n", "\n"));

		this.choiceImage = (ImageView) findViewById(R.id.choice);
		this.choiceImage.setOnClickListener(new OpenHistoryPage4Listener(this));
		nextButton.setOnClickListener(new RechargeSubmitListener(this));

		// productCode stays null if the lookup failed, and the request is still queued with it;
		// type pageIndex makes the reply arrive as step 0.
		String inputXML = XmlBuilder.buildPsStatus(productCode);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, inputXML, callback,
				pageIndex);
	}

	/**
	 * Expects plate, color code, VIN and engine number separated by single spaces, with VIN before
	 * engine number. For example, "ABC123 R V1 E1" sets plate ABC123, puts yellow first, then sets
	 * VIN V1 and engine E1. Missing trailing parts leave those fields unchanged.
	 */
	public final void setPlateInfo(String value) {
		String[] info = value.split(" ");

		if (info.length > 0) {
			this.plateEdit.setText(info[0]);
		}
		if (info.length > 1) {

			if (info[1].equals("G")) {

				colorNames[0] = "车牌颜色蓝色";
				colorNames[1] = "车牌颜色黑色";
				colorNames[2] = "车牌颜色黄色";

			} else if (info[1].equals("R")) {

				colorNames[0] = "车牌颜色黄色";
				colorNames[1] = "车牌颜色黑色";
				colorNames[2] = "车牌颜色蓝色";
			} else {
				colorNames[0] = "车牌颜色黑色";
				colorNames[1] = "车牌颜色黄色";
				colorNames[2] = "车牌颜色蓝色";
			}
			// A new adapter over the reordered array is installed so the spinner shows the new
			// order, and the listener is set again along with it.
			colorSpinner.setAdapter(null);
			// 简单的数组元素适配器
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, colorNames);
			// 下拉时显示的布局
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			colorSpinner.setAdapter(adapter);
			colorSpinner.setOnItemSelectedListener(this);

		}
		if (info.length > 2) {
			this.vinEdit.setText(info[2]);
		}
		if (info.length > 3) {
			this.engineEdit.setText(info[3]);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes the current colorNames order, not a fixed color: with code R, 0 means
		// yellow, and with G it means blue.
		selectedColor = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Status and message callbacks are ignored and return 0.
	 */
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

		// step 0 is the status reply, 1 a query whose list child holds the results, and 6 to 99 a
		// finished download; any other step is ignored.
		int step = task.type - pageIndex;
		switch (step) {
		case 0: {

			XmlNode xml = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(xml)) {

				message = xml.getChildText("message");

				AppConfig.balance = xml.getChildText("balance");
				sendMessage(0, null);
			} else {
				String resCode = xml.getChildText("res");
				String resMessage = xml.getChildText("msg");

				int resID = ResultCodes.parseCode(resCode);
				String res = ResponseParser.describeCode(resID);

				Bundle bundle = new Bundle();

				if (resMessage != null && !resMessage.equals(""))
					bundle.putString("content", resMessage);
				else
					bundle.putString("content", res);

				// Failure mapping matches step 1 below: msg text is preferred over the code's
				// description, and only res codes 0, 2 and 3 post -1, -2 or -3.
				if (resID == 0)
					sendMessage(-1, bundle);

				else if (resID == 2)
					sendMessage(-2, bundle);

				else if (resID == 3)
					sendMessage(-3, bundle);

			}
		}
			break;
		case 1: {

			XmlNode xml = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(xml)) {

				// The whole reply is stored in AppConfig.trafficConfig before branching, so it is
				// there whether code 1 or 2 is posted.
				AppConfig.trafficConfig = xml;
				XmlNode xml1 = xml.findChild("list");
				List<XmlNode> nodes = xml1.getChildren();
				// No violations (no list children) posts 2; otherwise 1.
				if (nodes == null || nodes.size() == 0) {
					sendMessage(2, null);
				} else {
					sendMessage(1, null);
				}
			} else {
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
			// For a task type of pageIndex + 7 the message carries id 1 and the resolved cache/
			// path followed by task.title.
			if (step >= 6 && step < 100) {
				String str = "cache/";
				StringBuilder sBuilder = new StringBuilder(String.valueOf(FileUtil.resolvePath(str)));
				sBuilder = sBuilder.append(task.title);

				Bundle b = new Bundle();
				b.putInt("id", task.type - pageIndex - 6);
				b.putString("filename", sBuilder.toString());

				Message msg = new Message();
				msg.what = 2;
				msg.setData(b);
				handler.sendMessage(msg);
			}
			break;
		}
		return 0;
	}
}
