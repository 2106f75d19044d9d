/*
 * Shows the bound bank card and its payment limits, and collects an amount and password for a
 * recharge from that card. The card fields come from the static MyAccountPage.instance, and the
 * user name comes from AppSettings.instance, which is created here if absent. The submit button is
 * handled by BindBankRechargeListener. onData turns each download reply into a message for
 * BindBankHandler: request results at offsets 0 and 4, or cached image files at offsets 6 to 99.
 */
package dadi.app.RechargePage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ResultCodes;

public class BindBank extends BaseActivity implements TaskListener {
  public static BindBank current = null;
  public TaskListener handler5 = null;
  TextView bankNameText, regionText, accountText, payUserText, userNameText,
      balanceText, singleAmountText, totalAmountText;
  EditText amountEdit, passwordEdit;
  Button submitButton;

  public Dialog progressDialog = null;
  String pendingAmount, pendingPassword;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    current = this;
    handler5 = this;

    handler = new BindBankHandler(this);

    setContentView(R.layout.bindbankpage);

    ScrollView sc = (ScrollView) findViewById(R.id.ScrollView01);
    sc.setVerticalScrollBarEnabled(false);

    bankNameText = (TextView) findViewById(R.id.bank_name);
    regionText = (TextView) findViewById(R.id.bank_region);
    accountText = (TextView) findViewById(R.id.bank_account);
    payUserText = (TextView) findViewById(R.id.pay_user);
    userNameText = (TextView) findViewById(R.id.usename);
    balanceText = (TextView) findViewById(R.id.balance);
    singleAmountText = (TextView) findViewById(R.id.single_amount);
    totalAmountText = (TextView) findViewById(R.id.total_amount);
    // AppSettings is created on demand so that getActivatedName has an instance to read.
    if (AppSettings.instance == null)
      AppSettings.instance = new AppSettings();

    userNameText.setText(AppSettings.instance.getActivatedName());
    // MyAccountPage.instance is read without a null check, so that page must have loaded the
    // account data before this one opens.
    bankNameText.setText(MyAccountPage.instance.bankName);
    regionText.setText(MyAccountPage.instance.bankRegion);
    accountText.setText(MyAccountPage.instance.bankAccount);
    payUserText.setText(MyAccountPage.instance.payUser);
    // Each amount is shown with the unit "元" appended, for example a balance of 50 displays "50元".
    balanceText.setText(String.valueOf(MyAccountPage.instance.balance) + "元");
    singleAmountText.setText(MyAccountPage.instance.singleAmount + "元");
    totalAmountText.setText(MyAccountPage.instance.totalAmount + "元");
    amountEdit = (EditText) findViewById(R.id.payamount);
    passwordEdit = (EditText) findViewById(R.id.payps2);
    submitButton = (Button) findViewById(R.id.submitbutton);

    submitButton.setOnClickListener(new BindBankRechargeListener(this));

  }

  @Override
  public final int onStatus(DownloadTask task, int byteWritten) {
    return 0;
  }

  @Override
  public final int onMessage(DownloadTask task, String url, int fileId) {
    return 0;
  }

  /**
   * Offsets are task.type minus pageIndex. At offset 0 or 4 a success posts message 0 or 4. A
   * failure posts -1, -2 or -3 for status 0, 2 or 3, with "content" holding the server's msg text
   * or, when that is empty, the status description. Other status codes post nothing.
   */
  @Override
  public final int onData(DownloadTask task, byte[] buffer) {
    int pageIdx = task.type - pageIndex;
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
    } else if (pageIdx == 4) {
      String contents = new String(buffer);
      XmlNode root = ResponseParser.fetch(contents);
      if (ResponseParser.isSuccess(root))
        sendMessage(4, null);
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
    } else if (pageIdx >= 6
        && pageIdx < 100) {
      // downloaded image: pass its cache file to the handler
      String filename = FileUtil.resolvePath("cache/") + task.path;
      // The image id is the offset minus 6: with pageIndex 20, a task of type 29 gives offset 9
      // and id 3. The message uses what 2 and carries the id together with the cache directory
      // path joined to task.path.
      Bundle b = new Bundle();
      b.putInt("id", (task.type - pageIndex) - 6);
      b.putString("filename", filename);
      Message msg = new Message();
      msg.what = 2;
      msg.setData(b);
      handler.sendMessage(msg);
    }
    return 0;
  }
}
