/*
 * Final reset step: names the account from AppConfig.account and says whether the login or the pay
 * password is being reset, chosen by AppConfig.resetType. It also provides an input for the new
 * value. Two replies are handled, told apart by their offset from pageIndex. An offset-0 success
 * sends message 0, while offset 1 reports only failures and does nothing on success. Failures
 * carry the server msg under "content", or the describeCode text when msg is empty, and are sent
 * as -1, -2 or -3.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;

public class ResetPs3 extends BaseActivity implements TaskListener {

    public static ResetPs3 instance = null;

    public TaskListener listener = null;
    public Dialog progressDialog = null;

    public EditText nameField;

    @Override
    public final int onData(DownloadTask download, byte[] data) {
        // With pageIndex 20, type 20 is handled here, type 21 in the next branch, and any other
        // type is ignored.
        if (download.type - this.pageIndex == 0) {
            XmlNode rootNode = ResponseParser.fetch(new String(data));
            if (ResponseParser.isSuccess(rootNode)) {
                this.sendMessage(0, null);
            } else {
                String resultCode = rootNode.getChildText("res");
                String msg = rootNode.getChildText("msg");
                int resultCodeValue = ResultCodes.parseCode(resultCode);
                String message = ResponseParser.describeCode(resultCodeValue);
                Bundle b = new Bundle();
                if (msg != null && !msg.equals("")) {
                    b.putString("content", msg);
                } else {
                    b.putString("content", message);
                }
                if (resultCodeValue == 0) {
                    this.sendMessage(-1, b);
                } else if (resultCodeValue == 2) {
                    this.sendMessage(-2, b);
                } else if (resultCodeValue == 3) {
                    this.sendMessage(-3, b);
                }
            }
        }else if (download.type - this.pageIndex == 1) {
            XmlNode rootNode = ResponseParser.fetch(new String(data));
            if (!ResponseParser.isSuccess(rootNode)) {
                String resultCode = rootNode.getChildText("res");
                String msg = rootNode.getChildText("msg");
                int resultCodeValue = ResultCodes.parseCode(resultCode);
                String message = ResponseParser.describeCode(resultCodeValue);
                Bundle b = new Bundle();
                if (msg != null && !msg.equals("")) {
                    b.putString("content", msg);
                } else {
                    b.putString("content", message);
                }
                // Codes other than 0, 2 and 3 send nothing in either branch.
                if (resultCodeValue == 0) {
                    this.sendMessage(-1, b);
                } else if (resultCodeValue == 2) {
                    this.sendMessage(-2, b);
                } else if (resultCodeValue == 3) {
                    this.sendMessage(-3, b);
                }
            }
        }
        return 0;
    }

    @Override
    public final int onStatus(DownloadTask download, int status) {
        return 0;
    }

    @Override
    public final int onMessage(DownloadTask download, String msg, int task) {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        instance = this;
        this.listener = this;
        handler = new ResetPs3Handler(this);
        this.setContentView(R.layout.resetps3);

        ImageView b = (ImageView)findViewById(R.id.backimage);
        b.setOnClickListener(new ResetPs3BackListener(this));
        String text = null;
        TextView textView = (TextView)findViewById(R.id.des);
        // Here resetType 0 means the login password. Any other value, including the 1 that
        // ResetPs0 tests, means the pay password.
        if (AppConfig.resetType == 0) {
            // A null account shows as "null" in the text.
            text = "您将为" + AppConfig.account + "重置登录密码！";
            textView.setText(Html.fromHtml(text));
        } else {
            text = "您将为" + AppConfig.account + "重置支付密码！";
            textView.setText(Html.fromHtml(text));
        }

        // Looked up after setContentView, which is when the view exists.
        nameField = (EditText)findViewById(R.id.name);

        Button submitButton = (Button)findViewById(R.id.button1);
        submitButton.setOnClickListener(new ResetPs3SubmitListener(this));
    }

}
