/*
 * Shows a logged-in user's telecom balance entries and traffic violation entries, with their
 * actions, and handles the server replies for them. onCreate creates the three lists and the
 * handler, builds the login or logged-out layout, and requests data only for an activated user.
 * requestInfo posts an XML request to AppConfig.sessionUrl under pageIndex. onData treats that
 * reply as offset 0: on success it empties and refills the lists, stores the list ids in statics,
 * mirrors vehicle and rack numbers into RechargePrefs, and sends message 0. refreshView renders
 * the two lists into their layouts. Offsets 1, 2 and 4 only report success or failure. Each focus
 * gain for a logged-in user reruns initView, which sends a new request.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.ChargeItem;
import dadi.aouu.model.KeyValue;
import dadi.aouu.model.RechargeRecord;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.RechargePrefs;
import dadi.aouu.util.ResultCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Shows telecom balance and traffic violation reminder entries fetched from AppConfig.sessionUrl.
 * Results arrive in onData and are passed to handler as Messages.
 */
public class RechargeInfo extends BaseActivity
    implements TaskListener
{
  public static RechargeInfo instance = null;
  public TaskListener listener = null;
  /**
   * The lists are created once in onCreate and later emptied in place by onData, never replaced.
   * This keeps them non-null for refreshView.
   */
  public List<ChargeItem> telecomList;
  public List<RechargeRecord> trafficList;
  public List<KeyValue> telecomPayList;
  public Dialog dialog;
  /**
   * The three texts are read from every offset-0 reply, even a failed one. reminderInfo is shown
   * only when both lists are empty.
   */
  public String reminderInfo;
  public String telecomDesc;
  public String trafficDesc;
  /**
   * These statics hold the id and index attributes of the telecom_list and traffic_list nodes.
   * Each successful offset-0 reply overwrites them, and they are shared by every instance.
   */
  public static String telecomId;
  public static String trafficId;
  public static String telecomIndex;
  public static String trafficIndex;
  public static int selectedIndex = -1;

  LinearLayout waitLayout;
  LinearLayout infoLayout;
  LinearLayout loginLayout;
  LinearLayout unloginLayout;

  Button loginButton;

  Button addButton;

  public TextView nameText;

  LinearLayout noneLayout;

  LinearLayout telecomLayout;

  LinearLayout telecomEmptyLayout;

  LinearLayout trafficLayout;

  LinearLayout trafficEmptyLayout;

  LinearLayout reminderLayout;

  TextView reminderText;
  AdapterView.OnItemClickListener telecomItemClick = new RechargeInfoItemClick(this);

  AdapterView.OnItemClickListener trafficItemClick = new RechargeInfoMenuItemClick(this);

  DialogInterface.OnClickListener positiveClick = new RechargeInfoCardConfirm(this);

  DialogInterface.OnClickListener negativeClick = new RechargeInfoListConfirm(this);

  DialogInterface.OnClickListener dismissClick = new RechargeInfoDialogDismiss(this);

  public final void initView()
  {
    // The layout is set before requestInfo, and the reply arrives later through onData, so the
    // view lookups below do not wait for it.
    this.setContentView(R.layout.rechargeinfo);
    
    this.requestInfo();
    
    this.nameText = ((TextView)this.findViewById(R.id.nametext));
    this.addButton = ((Button)this.findViewById(R.id.addbt));
    if (AppSettings.getInstance().isActivated())
    {
      this.nameText.setText(AppSettings.getInstance().getActivatedName());
      
      this.addButton.setVisibility(View.VISIBLE);
      this.addButton.setBackgroundResource(R.drawable.tianjia);
      this.addButton.setClickable(true);
      // initView wires RechargeInfoAddRemindClick, while onCreate wires RechargeInfoAddClick.
      // Which one is active depends on whether a focus gain has rebuilt the view.
      this.addButton.setOnClickListener(new RechargeInfoAddRemindClick(this));
    }
    else
    {
      this.nameText.setText("未登录");
      this.addButton.setVisibility(View.INVISIBLE);
      this.nameText.setOnClickListener(new RechargeInfoLoginClick(this));
    }
    
    this.loginButton = ((Button)this.findViewById(R.id.loginButton));
    this.loginLayout = ((LinearLayout)this.findViewById(R.id.layout01));
    this.unloginLayout = ((LinearLayout)this.findViewById(R.id.layout02));
    // A logged-in user sees the wait layout, while the info layout stays INVISIBLE, keeping its
    // space, until data arrives. A logged-out user loses the login layout entirely and gets a
    // button that opens login.
    if (AppSettings.getInstance().isActivated())
    {
      this.unloginLayout.setVisibility(View.GONE);
      this.waitLayout = ((LinearLayout)this.findViewById(R.id.waitlayout));
      this.infoLayout = ((LinearLayout)this.findViewById(R.id.infolayout));
      this.waitLayout.setVisibility(View.VISIBLE);
      this.infoLayout.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.unloginLayout.setVisibility(View.VISIBLE);
      this.loginLayout.setVisibility(View.GONE);
      this.loginButton.setOnClickListener(new RechargeInfoLoginNavClick(this));
    }
  }

  private void requestInfo()
  {
    String data = XmlBuilder.buildReminderRequest();
    // The last argument is pageIndex. onData subtracts pageIndex from the task type, so this reply
    // is handled as offset 0.
    DownloadManager.instance.addTask(AppConfig.sessionUrl, data, this.listener, this.pageIndex);
  }

  public final void refreshView()
  {
    this.noneLayout = ((LinearLayout)this.findViewById(R.id.linearLayoutwu));

    this.telecomEmptyLayout = ((LinearLayout)this.findViewById(R.id.linearLayoutwudianxin));

    this.reminderLayout = ((LinearLayout)this.findViewById(R.id.linearLayouttixing));
    this.telecomLayout = ((LinearLayout)this.findViewById(R.id.linearLayoutdianxin));

    this.trafficEmptyLayout = ((LinearLayout)this.findViewById(R.id.linearLayoutwujiaotong));
    this.trafficLayout = ((LinearLayout)this.findViewById(R.id.linearLayoutjiaotong));

    this.reminderText = ((TextView)this.findViewById(R.id.reminderinfo));

    LayoutInflater inflater = LayoutInflater.from(this);
    // If either list has entries, the reminder layout is shown, and each section is hidden when
    // its own list is empty. For example, 2 telecom entries and 0 traffic entries show the telecom
    // section with two rows and hide the traffic section. When both lists are empty, noneLayout
    // shows reminderInfo. The two empty-state layouts are hidden in both cases.
    if ((this.telecomList.size() != 0) || (this.trafficList.size() != 0))
    {
      this.noneLayout.setVisibility(View.GONE);

      this.telecomEmptyLayout.setVisibility(View.GONE);
      this.reminderLayout.setVisibility(View.VISIBLE);

      if (this.telecomList.size() == 0)
        this.telecomLayout.setVisibility(View.GONE);
      else {
        this.telecomLayout.setVisibility(View.VISIBLE);
      }

      this.trafficEmptyLayout.setVisibility(View.GONE);
      if (this.trafficList.size() == 0)
        this.trafficLayout.setVisibility(View.GONE);
      else {
        this.trafficLayout.setVisibility(View.VISIBLE);
      }

      // Old rows are removed first; otherwise each refresh would append duplicate rows.
      this.telecomLayout.removeAllViews();
      for (int i = 0; i < this.telecomList.size(); ++i) {
        String title = "查询号码：" + ((ChargeItem)this.telecomList.get(i)).account;
        String descripton = "查询业务：" + ((ChargeItem)this.telecomList.get(i)).productName;
        String value = "";
        // An empty or missing balance shows a fixed placeholder in the same red bold markup.
        // Otherwise the balance is shown. Either way the entry's time is appended, and
        // Html.fromHtml renders the markup in the third text line.
        if ((((ChargeItem)this.telecomList.get(i)).balance == null) || (((ChargeItem)this.telecomList.get(i)).balance.length() == 0))
          value = "余额：<b><font color=\"#f24c2c\">未知</font>元</b> " + ((ChargeItem)this.telecomList.get(i)).time;
        else {
          value = "余额：<b><font color=\"#f24c2c\">" + ((ChargeItem)this.telecomList.get(i)).balance + "</font>元</b> " + ((ChargeItem)this.telecomList.get(i)).time;
        }

        LinearLayout item = this.telecomLayout;
        View convertView = inflater.inflate(R.layout.reminditem, null);

        LinearLayout linearLayout1 = (LinearLayout)convertView.findViewById(R.id.linearLayout1);
        // Each clickable view in a row carries its list position i as an Integer tag. For example,
        // the third telecom row carries 2 on its container, its second container and both buttons.
        linearLayout1.setTag(Integer.valueOf(i));
        linearLayout1.setOnClickListener(new RechargeInfoType21Click(this));

        linearLayout1.setOnLongClickListener(new RechargeInfoItemLongClick(this));

        TextView titleText = (TextView)convertView.findViewById(R.id.text1);
        titleText.setText(title);

        TextView detailText = (TextView)convertView.findViewById(R.id.text2);
        detailText.setText(descripton);

        TextView valueText = (TextView)convertView.findViewById(R.id.text3);
        valueText.setText(Html.fromHtml(value));

        LinearLayout linearLayout2 = (LinearLayout)convertView.findViewById(R.id.linearLayout3);
        linearLayout2.setTag(Integer.valueOf(i));

        // The first button is visible and wired to RechargeInfoType21Tap. The second button gets a
        // delete listener but starts GONE.
        Button button = (Button)convertView.findViewById(R.id.Button01);
        button.setTag(Integer.valueOf(i));
        button.setOnClickListener(new RechargeInfoType21Tap(this));

        button = (Button)convertView.findViewById(R.id.Button02);
        button.setTag(Integer.valueOf(i));
        button.setVisibility(View.GONE);
        button.setOnClickListener(new RechargeInfoDeleteClick(this));

        item.addView(convertView);
      }

      this.trafficLayout.removeAllViews();
      for (int i = 0; i < this.trafficList.size(); ++i) {
        String title = "查询车牌：" + ((RechargeRecord)this.trafficList.get(i)).vehicleNo;
        String descripton = null;
        // A missing or empty violation count shows the placeholder in the markup. The time line
        // stays blank unless the record has a non-empty time.
        if ((((RechargeRecord)this.trafficList.get(i)).number == null) || (((RechargeRecord)this.trafficList.get(i)).number.length() == 0))
          descripton = "交通违章<b><font color=\"#f24c2c\">未知</font>笔</b>";
        else {
          descripton = "交通违章<b><font color=\"#f24c2c\">" + ((RechargeRecord)this.trafficList.get(i)).number + "</font>笔</b>";
        }
        String detail = "";
        if ((((RechargeRecord)this.trafficList.get(i)).time != null) && (((RechargeRecord)this.trafficList.get(i)).time.length() > 0)) {
          detail = "查询时间：" + ((RechargeRecord)this.trafficList.get(i)).time;
        }

        LinearLayout item = this.trafficLayout;
        View convertView = inflater.inflate(R.layout.reminditem, null);

        LinearLayout linearLayout1 = (LinearLayout)convertView.findViewById(R.id.linearLayout1);
        linearLayout1.setTag(Integer.valueOf(i));
        linearLayout1.setOnClickListener(new RechargeInfoType4Click(this));

        linearLayout1.setOnLongClickListener(new RechargeInfoEntryLongClick(this));

        TextView titleText = (TextView)convertView.findViewById(R.id.text1);
        titleText.setText(title);

        TextView detailText = (TextView)convertView.findViewById(R.id.text2);
        // In traffic rows, the second text line carries the HTML, while the third stays plain.
        // This is the reverse of the telecom rows.
        detailText.setText(Html.fromHtml(descripton));

        TextView valueText = (TextView)convertView.findViewById(R.id.text3);
        valueText.setText(detail);

        LinearLayout linearLayout2 = (LinearLayout)convertView.findViewById(R.id.linearLayout3);
        linearLayout2.setTag(Integer.valueOf(i));

        Button button = (Button)convertView.findViewById(R.id.Button01);
        button.setTag(Integer.valueOf(i));
        button.setOnClickListener(new RechargeInfoItemClick2(this));

        button = (Button)convertView.findViewById(R.id.Button02);
        button.setTag(Integer.valueOf(i));
        button.setVisibility(View.GONE);
        // The traffic row's delete button is also wired but GONE, just like the telecom one.
        button.setOnClickListener(new RechargeInfoDeleteClick2(this));

        item.addView(convertView);
      }
    }
    else {
      this.noneLayout.setVisibility(View.VISIBLE);
      // reminderText is set only on this all-empty branch. When entries exist, it keeps whatever
      // text it had before.
      this.reminderText.setText(this.reminderInfo);
      this.telecomEmptyLayout.setVisibility(View.GONE);
      this.reminderLayout.setVisibility(View.GONE);
      this.telecomLayout.setVisibility(View.GONE);
      this.trafficEmptyLayout.setVisibility(View.GONE);
      this.trafficLayout.setVisibility(View.GONE); }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (AppSettings.getInstance().isActivated()) onWindowFocusChanged(true);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Value 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
    // framework throws.
    requestWindowFeature(1);

    // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while
    // this activity is shown.
    getWindow().setFlags(128, 128);
    instance = this;
    this.listener = this;

    // The lists and the handler exist before requestInfo runs, so onData always has non-null lists
    // to fill.
    this.telecomList = new ArrayList<>();
    this.trafficList = new ArrayList<>();
    this.telecomPayList = new ArrayList<>();
    this.handler = new RechargeInfoHandler(this);
    this.setContentView(R.layout.rechargeinfo);
    this.nameText = ((TextView)this.findViewById(R.id.nametext));
    this.addButton = ((Button)this.findViewById(R.id.addbt));
    if (AppSettings.getInstance().isActivated())
    {
      this.nameText.setText(AppSettings.getInstance().getActivatedName());
      this.addButton.setVisibility(View.VISIBLE);
      this.addButton.setBackgroundResource(R.drawable.tianjia);
      this.addButton.setClickable(true);
      this.addButton.setOnClickListener(new RechargeInfoAddClick(this));
    }
    else
    {
      this.nameText.setText("未登录");
      this.addButton.setVisibility(View.INVISIBLE);
      this.nameText.setOnClickListener(new RechargeInfoLoginButtonClick(this));
    }
    this.loginButton = ((Button)this.findViewById(R.id.loginButton));
    this.loginLayout = ((LinearLayout)this.findViewById(R.id.layout01));
    this.unloginLayout = ((LinearLayout)this.findViewById(R.id.layout02));
    if (AppSettings.getInstance().isActivated())
    {
      this.unloginLayout.setVisibility(View.GONE);
      this.waitLayout = ((LinearLayout)this.findViewById(R.id.waitlayout));
      this.infoLayout = ((LinearLayout)this.findViewById(R.id.infolayout));
      this.waitLayout.setVisibility(View.VISIBLE);
      this.infoLayout.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.unloginLayout.setVisibility(View.VISIBLE);
      this.loginLayout.setVisibility(View.GONE);
      this.loginButton.setOnClickListener(new RechargeInfoLoginLinkClick(this));
    }

    // The first request is sent only when the user is activated. A logged-out user sees just the
    // login layout until a later rebuild.
    if (AppSettings.instance.isActivated())
      this.requestInfo();
  }

  // the back key is swallowed
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == 4) && (event.getAction() == 0))
      return false;
    return super.onKeyDown(keyCode, event);
  }

  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    return true;
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Rebuilds and re-requests only on focus gain, when suppressRefresh is off and the user is
    // logged in.
    if ((hasFocus) && (!(AppConfig.suppressRefresh)) && (AppSettings.getInstance().isActivated()))
    {
      initView();

      Log.i("aouu", "updateView();updateView();updateView();updateView();");
    }
  }

  @Override
  public final int onData(DownloadTask downloadTask, byte[] data)
  {
    // Offsets 0, 1, 2 and 4 are handled. Any other offset returns 0 without sending a message.
    int index = downloadTask.type - this.pageIndex;
    Bundle bundle;
    XmlNode root;
    if (index == 0) {
      root = ResponseParser.fetch(new String(data));
      this.reminderInfo = root.getChildText("reminder_info");
      this.telecomDesc = root.getChildText("telecom_desc");
      this.trafficDesc = root.getChildText("traffic_desc");

      // The three lists are emptied in place by removing the head element size times. This keeps
      // the same list objects that refreshView reads.
      if (ResponseParser.isSuccess(root))
      {
        int i;
        int size = this.telecomList.size();
        for (i = 0; i < size; ++i) {
          this.telecomList.remove(0);
        }

        size = this.trafficList.size();
        for (i = 0; i < size; ++i)
          this.trafficList.remove(0);

        size = this.telecomPayList.size();
        for (i = 0; i < size; ++i) {
          this.telecomPayList.remove(0);
        }

        XmlNode telecomListNode = root.findChild("telecom_list");
        Vector telecomArray = telecomListNode.getChildren();
        // The id and index attributes are stored before the children are read. A telecom_list with
        // no children leaves telecomList empty.
        RechargeInfo.telecomId = telecomListNode.getAttribute("id");
        RechargeInfo.telecomIndex = telecomListNode.getAttribute("index");
        XmlNode telecomNode;
        ChargeItem item;
        if (telecomArray != null) {
          for (i = 0; i < telecomArray.size(); ++i) {
            telecomNode = (XmlNode)telecomArray.elementAt(i);
            item = new ChargeItem();
            item.id = telecomNode.getAttribute("id");
            item.balance = telecomNode.getAttribute("balance");
            item.productName = telecomNode.getAttribute("pname");
            item.time = telecomNode.getAttribute("time");
            item.account = telecomNode.getAttribute("account");
            item.productId = telecomNode.getAttribute("pid");
            item.minBalance = telecomNode.getAttribute("min_balance");
            this.telecomList.add(item);
          }
        }
        XmlNode trafficListNode = root.findChild("traffic_list");
        Vector trafficArray = trafficListNode.getChildren();
        RechargeInfo.trafficId = trafficListNode.getAttribute("id");
        RechargeInfo.trafficIndex = trafficListNode.getAttribute("index");

        // Only when traffic children exist, all stored RechargePrefs entries are cleared and
        // committed first. The prefs then mirror just this reply's vehicles.
        if (trafficArray != null) {
          if (RechargePrefs.instance != null) {
            SharedPreferences.Editor editor = RechargePrefs.instance.prefs.edit();
            editor.clear();
            editor.commit();
          }
          for (i = 0; i < trafficArray.size(); ++i) {
            XmlNode trafficNode = (XmlNode)trafficArray.elementAt(i);
            RechargeRecord record = new RechargeRecord();
            record.id = trafficNode.getAttribute("id");
            record.number = trafficNode.getAttribute("num");
            record.vehicleColor = trafficNode.getAttribute("vehicle_color");
            record.time = trafficNode.getAttribute("time");
            record.rackNo = trafficNode.getAttribute("rack_no");
            record.productId = trafficNode.getAttribute("pid");
            record.vehicleNo = trafficNode.getAttribute("vehicle_no");
            record.engineNo = trafficNode.getAttribute("engine_no");
            this.trafficList.add(record);
            if (RechargePrefs.instance != null) {
              // store vehicle number -> rack number
              RechargePrefs rechargePrefs = RechargePrefs.instance;
              String vehicleNo = record.vehicleNo;
              String rackNo = record.rackNo;
              // count is the number of stored entries before this put. After the clear, the first
              // record sees 0 and the second sees 1. A repeated vehicleNo overwrites its key
              // instead of adding an entry.
              rechargePrefs.count = rechargePrefs.prefs.getAll().size();
              SharedPreferences.Editor editor = rechargePrefs.prefs.edit();
              editor.putString(vehicleNo, rackNo);
              editor.commit();
            }

          }

        }

        // Each telecom_p_list child becomes a KeyValue holding its id as key and its name as
        // value, in reply order.
        XmlNode telecomPayNode = root.findChild("telecom_p_list");
        Vector telecomPayArray = telecomPayNode.getChildren();
        if (telecomPayArray != null) {
          for (i = 0; i < telecomPayArray.size(); ++i) {
            XmlNode gameNode = (XmlNode)telecomPayArray.elementAt(i);
            KeyValue keyValue = new KeyValue();
            keyValue.key = gameNode.getAttribute("id");
            keyValue.value = gameNode.getAttribute("name");
            this.telecomPayList.add(keyValue);
          }
        }

        // Message 0 is sent only after all three lists have been rebuilt.
        sendMessage(0, null);
      } else {
        // On failure, the reply's msg is used when present; otherwise describeCode supplies the
        // text. Status 0, 2 and 3 are sent as -1, -2 and -3, and any other status sends nothing.
        String res = root.getChildText("res");

        String msg = root.getChildText("msg");
        int status = ResultCodes.parseCode(res);
        String text = ResponseParser.describeCode(status);
        bundle = new Bundle();
        if ((msg == null) || (msg.equals("")))
          bundle.putString("content", text);
        else
          bundle.putString("content", msg);
        if (status == 0)
          sendMessage(-1, bundle);
        else if (status == 2)
          sendMessage(-2, bundle);
        else if (status == 3)
          sendMessage(-3, bundle);
      }
    }
    else if (index == 1) {
      root = ResponseParser.fetch(new String(data));
      // A successful offset-1 reply sends message 1. Failures use the same mapping as offset 0.
      if (ResponseParser.isSuccess(root)) {
        sendMessage(1, null);
      } else {
        String res = root.getChildText("res");

        String msg = root.getChildText("msg");
        int status = ResultCodes.parseCode(res);
        String text = ResponseParser.describeCode(status);
        bundle = new Bundle();
        if ((msg == null) || (msg.equals("")))
          bundle.putString("content", text);
        else
          bundle.putString("content", msg);
        if (status == 0)
          sendMessage(-1, bundle);
        else if (status == 2)
          sendMessage(-2, bundle);
        else if (status == 3)
          sendMessage(-3, bundle);
      }
    }
    else if (index == 2) {
      root = ResponseParser.fetch(new String(data));
      // A successful offset-2 reply sends message 2. Failures use the same mapping.
      if (ResponseParser.isSuccess(root)) {
        sendMessage(2, null);
      } else {
        String res = root.getChildText("res");

        String msg = root.getChildText("msg");
        int status = ResultCodes.parseCode(res);
        String text = ResponseParser.describeCode(status);
        bundle = new Bundle();
        if ((msg == null) || (msg.equals("")))
          bundle.putString("content", text);
        else
          bundle.putString("content", msg);
        if (status == 0)
          sendMessage(-1, bundle);
        else if (status == 2)
          sendMessage(-2, bundle);
        else if (status == 3)
          sendMessage(-3, bundle);
      }
    }
    else if (index == 4) {
      root = ResponseParser.fetch(new String(data));
      // A successful offset-4 reply sends message 4. Failures use the same mapping.
      if (ResponseParser.isSuccess(root)) {
        sendMessage(4, null);
      } else {
        String res = root.getChildText("res");

        String msg = root.getChildText("msg");
        int status = ResultCodes.parseCode(res);
        String text = ResponseParser.describeCode(status);
        bundle = new Bundle();
        if ((msg == null) || (msg.equals("")))
          bundle.putString("content", text);
        else
          bundle.putString("content", msg);
        if (status == 0)
          sendMessage(-1, bundle);
        else if (status == 2)
          sendMessage(-2, bundle);
        else if (status == 3) {
          sendMessage(-3, bundle);
        }
      }
    }
    // The return value is always 0, whichever branch ran.
    return 0;
  }

  @Override
  public final int onMessage(DownloadTask downloadTask, String message, int status)
  {
    // Progress text and status callbacks are accepted and ignored. Both return 0.
    return 0;
  }

  @Override
  public final int onStatus(DownloadTask downloadTask, int status)
  {
    return 0;
  }
}
