/*
 * Collects a recharge reminder for either a phone account or a vehicle plate, switching between
 * two layouts on the same screen. onCreate builds the phone form from RechargeInfo.instance. It
 * pre-fills that form from AppConfig.editingPhone, or switches to the plate form when
 * AppConfig.editingCar is set. showPage swaps the forms and wires their spinners and save buttons
 * to listener classes, while fillFromText and fillPhoneFromText spread space-separated text over
 * the form fields. Server replies reach onData, which turns each one into a numbered message sent
 * through sendMessage to the handler created in onCreate.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.os.Bundle;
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
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.KeyValue;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ResultCodes;

public class AddRemindPage extends BaseActivity implements TaskListener {
  private Spinner phoneSpinner;
  private Spinner plateColorSpinner;
  RadioGroup typeGroup;
  RadioButton radioPhone;
  RadioButton radioPlate;

  EditText phoneEdit;
  EditText amountEdit;
  Button saveButton;
  ImageView contactPicker;

  Button plateSaveButton;
  EditText plateEdit;
  EditText engineEdit;
  EditText vinEdit;
  ImageView platePicker;
  LinearLayout phoneLayout, plateLayout;

  String pendingRegion;
  String pendingPlate, pendingPhone;
  String pendingEngine;

  public static AddRemindPage current = null;
  public TaskListener handler4 = null;

  /**
   * Labels for the plate-colour spinner. fillFromText reorders them in place, so a label's
   * position is not fixed and lookups must match by text.
   */
  String plateColors[] = {"车牌颜色蓝色", "车牌颜色黑色", "车牌颜色黄色"};
  /**
   * Empty until onCreate fills it with one display value per entry of
   * RechargeInfo.instance.telecomPayList, in list order.
   */
  String phoneNames[] = new String[0];

  int selectedIndex = 0;
  int selectedColorIndex = 0;
  int selectedType;

  boolean visible = true;

  public Dialog progressDialog = null;
  public Dialog messageDialog = null;

  /**
   * Shows the phone form for type 0 and the plate form for any other value, re-binding that form's
   * views and listeners on each call. The plate, VIN and engine fields are looked up only in the
   * plate branch, so fillFromText needs that branch to have run first.
   */
  public final void showPage(int type) {
    if (type == 0) {
      plateLayout.setVisibility(View.GONE);
      phoneLayout.setVisibility(View.VISIBLE);
      phoneSpinner = (Spinner) findViewById(R.id.Spinner01);
      // The adapter is rebuilt from phoneNames each time, and this path attaches
      // PageSpinnerListener rather than the listener set in onCreate.
      ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, phoneNames);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      phoneSpinner.setAdapter(adapter);
      phoneSpinner.setOnItemSelectedListener(new PageSpinnerListener(this));

      contactPicker.setOnClickListener(new ChooseOptionListener(this));

      saveButton.setOnClickListener(new SaveRemindListener2(this));
    } else {
      plateLayout.setVisibility(View.VISIBLE);
      phoneLayout.setVisibility(View.GONE);
      plateEdit = (EditText) findViewById(R.id.chepaihaoEdit);
      engineEdit = (EditText) findViewById(R.id.fadongjiEdit);
      vinEdit = (EditText) findViewById(R.id.shibiemaEdit);
      TextView traffic = (TextView) findViewById(R.id.trafficdesc);
      if (traffic != null && RechargeInfo.instance != null && RechargeInfo.instance.trafficDesc != null)
        traffic.setText(RechargeInfo.instance.trafficDesc);

      plateSaveButton = (Button) findViewById(R.id.baocunbutton02);
      platePicker = (ImageView) findViewById(R.id.choice02);
      plateColorSpinner = (Spinner) findViewById(R.id.Spinner02);
      ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, plateColors);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      plateColorSpinner.setAdapter(adapter);
      plateColorSpinner.setOnItemSelectedListener(new ColorSpinnerListener(this));

      // When editing a stored car, its colour code picks the label: "G" gives blue, "B" gives
      // black, and anything else gives yellow. The label is then found by text because plateColors
      // may have been reordered.
      if (AppConfig.editingCar != null) {
        String plateType = AppConfig.editingCar.vehicleColor.equalsIgnoreCase("G") ? "车牌颜色蓝色" : (AppConfig.editingCar.vehicleColor.equalsIgnoreCase("B") ? "车牌颜色黑色" : "车牌颜色黄色");
        for (int i = 0; i < plateColors.length; i++) {
          if (plateColors[i].equals(plateType)) {
            plateColorSpinner.setSelection(i);
            break;
          }
        }

        // The first character of vehicleNo is dropped, so "XA12345" fills the field with "A12345".
        // A number of one character or less leaves the field unchanged.
        if (AppConfig.editingCar.vehicleNo.length() > 1)
          plateEdit.setText(AppConfig.editingCar.vehicleNo.substring(1));
        vinEdit.setText(AppConfig.editingCar.rackNo);
        engineEdit.setText(AppConfig.editingCar.engineNo);
      }
      platePicker.setOnClickListener(new OpenHistoryListener2(this));
      plateSaveButton.setOnClickListener(new SaveCarListener(this));
    }
  }

  /**
   * Fills the plate form from text split on single spaces, in the order plate, colour code, VIN,
   * engine number. For "A12345 B R9 E7" the plate field gets "A12345", black moves to the top of
   * the spinner, the VIN field gets "R9" and the engine field gets "E7". Missing trailing tokens
   * leave their fields unchanged.
   */
  public final void fillFromText(String plateValue) {
    String[] values = plateValue.split(" ");
    if (values.length > 0)
      plateEdit.setText(values[0]);

    if (values.length > 1) {
      // Rotates plateColors so the colour for the code comes first. "G" or empty gives blue, "B"
      // gives black, and any other code gives yellow. This changes the shared array that showPage
      // uses later.
      if (values[1].equals("G") || values[1].equals("")) {
        plateColors[0] = "车牌颜色蓝色";
        plateColors[1] = "车牌颜色黑色";
        plateColors[2] = "车牌颜色黄色";
      } else if (values[1].equals("B")) {
        plateColors[0] = "车牌颜色黑色";
        plateColors[1] = "车牌颜色黄色";
        plateColors[2] = "车牌颜色蓝色";
      } else {
        plateColors[0] = "车牌颜色黄色";
        plateColors[1] = "车牌颜色蓝色";
        plateColors[2] = "车牌颜色黑色";
      }

      // The spinner gets a new adapter so it shows the reordered labels, with the parsed colour as
      // the first item.
      plateColorSpinner = (Spinner) findViewById(R.id.Spinner02);
      ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, plateColors);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      plateColorSpinner.setAdapter(adapter);
      plateColorSpinner.setOnItemSelectedListener(new AddRemindSpinnerListener(this));

    }

    if (values.length > 2)
      vinEdit.setText(values[2].trim());
    if (values.length > 3)
      engineEdit.setText(values[3].trim());
  }

  /**
   * Puts the first space-separated token into the phone field. If a second token equals a product
   * name, that product is selected and its index is stored in selectedIndex. With duplicate names
   * the last match wins, and an unknown name leaves the selection unchanged.
   */
  public final void fillPhoneFromText(String phoneNumber) {
    String[] values = phoneNumber.split(" ");
    if(values.length>0)
      phoneEdit.setText(values[0]);

    if (values.length > 1) {
      int index = -1;
      for (int i = 0; i < phoneNames.length; i++) {
        if (values[1].equals(phoneNames[i]))
          index = i;
      }

      if (index >= 0) {
        phoneSpinner.setSelection(index);
        selectedIndex = index;
      }
    }
  }

  /**
   * RechargeInfo.instance must already be set, because phoneNames is built from it before the
   * spinner adapter reads the array. The phone form is shown first. When editing a car, the plate
   * radio is checked and the phone radio hidden; when editing a phone, the plate radio is hidden
   * instead.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // Publishes this instance through the static field and handler4 before any view is built.
    current = this;
    handler4 = this;

    int count = RechargeInfo.instance.telecomPayList.size();
    phoneNames = new String[count];
    for (int i = 0; i < count; i++)
      phoneNames[i] = ((KeyValue) RechargeInfo.instance.telecomPayList.get(i)).value;

    handler = new AddRemindHandler(this);

    setContentView(R.layout.addremindpage);

    TextView title = (TextView) findViewById(R.id.nametext);
    if (AppConfig.isEditing)
      title.setText("编辑提醒内容");

    ScrollView sc = (ScrollView) findViewById(R.id.ScrollView01);
    sc.setVerticalScrollBarEnabled(false);

    typeGroup = (RadioGroup) findViewById(R.id.RadioGroup01);
    radioPhone = (RadioButton) findViewById(R.id.RadioButton1);
    radioPlate = (RadioButton) findViewById(R.id.RadioButton2);
    typeGroup.setOnCheckedChangeListener(new PlateCheckedListener(this));

    phoneLayout = (LinearLayout) findViewById(R.id.layouttable01);
    plateLayout = (LinearLayout) findViewById(R.id.layouttable02);
    plateLayout.setVisibility(View.GONE);

    phoneLayout.setVisibility(View.VISIBLE);

    phoneEdit = (EditText) findViewById(R.id.telephoneEdit01);
    amountEdit = (EditText) findViewById(R.id.value);

    TextView desc = (TextView) findViewById(R.id.telecom_desc);
    if (desc != null && RechargeInfo.instance != null && RechargeInfo.instance.telecomDesc != null)
      desc.setText(RechargeInfo.instance.telecomDesc);

    saveButton = (Button) findViewById(R.id.baocunbutton01);
    contactPicker = (ImageView) findViewById(R.id.choice01);
    phoneSpinner = (Spinner) findViewById(R.id.Spinner01);
    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, phoneNames);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    phoneSpinner.setAdapter(adapter);
    phoneSpinner.setOnItemSelectedListener(new AddRemindPageSpinnerListener(this));

    // Selects the edited product by name, skipping null entries, then fills in the account and the
    // minimum balance.
    if (AppConfig.editingPhone != null) {
      for (int i = 0; i < phoneNames.length; i++) {
        if (phoneNames[i] != null && phoneNames[i].equals(AppConfig.editingPhone.productName)) {
          phoneSpinner.setSelection(i);
          break;
        }
      }
      phoneEdit.setText(AppConfig.editingPhone.account);
      amountEdit.setText(AppConfig.editingPhone.minBalance);
    }

    contactPicker.setOnClickListener(new AddRemindPageOptionsClick(this));

    saveButton.setOnClickListener(new SaveRemindListener(this));
    if (AppConfig.editingCar != null)
      radioPlate.setChecked(true);

    // Hiding the other radio button keeps an edit on the same kind of reminder it started as.
    if (AppConfig.editingCar != null)
      radioPhone.setVisibility(View.GONE);
    else if (AppConfig.editingPhone != null)
      radioPlate.setVisibility(View.GONE);
  }

  /**
   * The status and message callbacks do nothing and return 0; only onData acts on a download.
   */
  @Override
  public final int onStatus(DownloadTask task, int byteWritten) {
    return 0;
  }

  @Override
  public final int onMessage(DownloadTask task, String url, int fileId) {
    return 0;
  }

  /**
   * Decodes the reply bytes with the platform charset and parses them with ResponseParser. At
   * offset 0 a success posts message 0, at offset 1 it posts message 1, and offsets 3 and 4 post
   * only failures. A failure posts -1, -2 or -3 for status 0, 2 or 3, with "content" holding the
   * server's msg text, or describeCode's text when msg is empty. Other status codes post nothing.
   */
  @Override
  public final int onData(DownloadTask task, byte[] buffer) {
    // task type relative to this page's first task id
    int pageIdx = task.type - pageIndex;
    // For example, with pageIndex 40 a task of type 41 gives offset 1 and takes the second branch.
    if (pageIdx == 0) {
      String contents = new String(buffer);
      XmlNode root = ResponseParser.fetch(contents);
      if (ResponseParser.isSuccess(root))
        sendMessage(0, null);
      else {
        // 解析错误消息
        String num = root.getChildText("res");
        String message = root.getChildText("msg");

        int status = ResultCodes.parseCode(num);
        String err = ResponseParser.describeCode(status);
        Bundle b = new Bundle();
        if (message != null && !message.equals(""))
          b.putString("content", message);
        else
          b.putString("content", err);

        if (status == 0)
          sendMessage(-1, b);
        else if (status == 2)
          sendMessage(-2, b);
        else if (status == 3)
          sendMessage(-3, b);
      }
    } else if (pageIdx == 1) {
      String contents = new String(buffer);
      XmlNode root = ResponseParser.fetch(contents);
      if (ResponseParser.isSuccess(root))
        sendMessage(1, null);
      else {
        // 解析错误消息
        String num = root.getChildText("res");
        String message = root.getChildText("msg");

        int status = ResultCodes.parseCode(num);
        String err = ResponseParser.describeCode(status);
        Bundle b = new Bundle();
        if (message != null && !message.equals(""))
          b.putString("content", message);
        else
          b.putString("content", err);

        if (status == 0)
          sendMessage(-1, b);
        else if (status == 2)
          sendMessage(-2, b);
        else if (status == 3)
          sendMessage(-3, b);
      }
    } else if (pageIdx == 3) {
      String contents = new String(buffer);
      XmlNode root = ResponseParser.fetch(contents);
      if (!ResponseParser.isSuccess(root)) {
        // 解析错误消息
        String num = root.getChildText("res");
        String message = root.getChildText("msg");

        int status = ResultCodes.parseCode(num);
        String err = ResponseParser.describeCode(status);
        Bundle b = new Bundle();
        if (message != null && !message.equals(""))
          b.putString("content", message);
        else
          b.putString("content", err);

        if (status == 0)
          sendMessage(-1, b);
        else if (status == 2)
          sendMessage(-2, b);
        else if (status == 3)
          sendMessage(-3, b);

      }
    } else if (pageIdx == 4) {
      String contents = new String(buffer);
      XmlNode root = ResponseParser.fetch(contents);
      if (!ResponseParser.isSuccess(root)) {
        // 解析错误消息
        String num = root.getChildText("res");
        String message = root.getChildText("msg");

        int status = ResultCodes.parseCode(num);
        String err = ResponseParser.describeCode(status);
        Bundle b = new Bundle();
        if (message != null && !message.equals(""))
          b.putString("content", message);
        else
          b.putString("content", err);

        if (status == 0)
          sendMessage(-1, b);
        else if (status == 2)
          sendMessage(-2, b);
        else if (status == 3)
          sendMessage(-3, b);
      }
    }
    return 0;
  }
}
