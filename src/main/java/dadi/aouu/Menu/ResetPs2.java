/*
 * Second reset step: tells the user where a verification code was sent and provides an input
 * field. verifyType 1 names the mobile number from AppConfig, and any other value names the email.
 * A successful reply whose type equals pageIndex stores its ps1 and ps2 children in
 * AppConfig.answer and AppConfig.payAnswer, then sends message 0. A failure sends -1, -2 or -3
 * with a "content" text.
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

public class ResetPs2 extends BaseActivity implements TaskListener {

    public static ResetPs2 instance = null;

    public TaskListener listener = null;
    public Dialog progressDialog = null;

    public EditText nameField;

    @Override
    public final int onData(DownloadTask download, byte[] data) {
        if (download.type - this.pageIndex == 0) {
            XmlNode rootNode = ResponseParser.fetch(new String(data));
            if (ResponseParser.isSuccess(rootNode)) {
                // Both values overwrite AppConfig, also when the reply lacks them.
                AppConfig.answer = rootNode.getChildText("ps1");
                AppConfig.payAnswer = rootNode.getChildText("ps2");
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
                // Only codes 0, 2 and 3 send a message; the server msg is preferred over the
                // describeCode text.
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
        handler = new ResetPs2Handler(this);
        this.setContentView(R.layout.resetps2);

        ImageView b = (ImageView)findViewById(R.id.backimage);
        b.setOnClickListener(new ResetPs2BackListener(this));
        String text = null;
        TextView textView = (TextView)findViewById(R.id.des);
        // Only value 1 selects the SMS text; 0 and every other value fall through to the email
        // text.
        if (AppConfig.verifyType == 1) {
            text = "示例平台已向<font color=\"#FF3300\">" + AppConfig.mobile + "</font>发送了验证码短信，请查看您的手机短信。";
            textView.setText(Html.fromHtml(text));
        } else {
            // This text has no font tag, so the email appears in the default colour.
            text = "示例平台已给您的邮箱：" + AppConfig.email + "发送了验证码，请登录您的邮箱查收！";
            textView.setText(Html.fromHtml(text));
        }

        // Looked up after setContentView, which is when the view exists.
        nameField = (EditText)findViewById(R.id.name);

        Button submitButton = (Button)findViewById(R.id.button1);
        submitButton.setOnClickListener(new ResetPs2SubmitListener(this));
    }

}
