/*
 * Offers up to three ways to recover a password, one for each contact value that ResetPs0 stored
 * in AppConfig: mobile, email and QQ. A row whose value is null or empty is hidden. Otherwise its
 * description is built as HTML with the value in red and rendered with Html.fromHtml. Each row
 * gets its own click listener. A reply whose type equals pageIndex is reported as message 0, or as
 * -1, -2 or -3 with a "content" text.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;

public class ResetPs1 extends BaseActivity implements TaskListener {

    public static ResetPs1 instance = null;

    public TaskListener listener = null;
    public Dialog progressDialog = null;

    @Override
    public final int onData(DownloadTask download, byte[] data) {
        // Only the offset-0 reply is handled; a success carries no data and just sends message 0.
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
                // Codes other than 0, 2 and 3 build the Bundle but send nothing.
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
        handler = new ResetPs1Handler(this);
        this.setContentView(R.layout.resetps1);

        ImageView b = (ImageView)findViewById(R.id.backimage);
        b.setOnClickListener(new ResetPs1BackListener(this));
        LinearLayout layout = null;
        
        // One layout variable is reused for the three rows in turn.
        layout = (LinearLayout)findViewById(R.id.phonelayout);
        // Hidden rows still get a listener, but a GONE view takes no clicks.
        if(AppConfig.mobile == null || AppConfig.mobile.length() == 0) {
            layout.setVisibility(LinearLayout.GONE);
        } else {
            TextView textView = (TextView)findViewById(R.id.phonedes);
            // The value sits inside a font tag, so fromHtml shows it in red within the plain text.
            String text = "您的手机<font color=\"#FF3300\">" + AppConfig.mobile + "</font>将免费收到示例平台发送的验证码";
            textView.setText(Html.fromHtml(text));
        }
        layout.setOnClickListener(new ResetPs1FirstListener(this));

        layout = (LinearLayout)findViewById(R.id.emaillayout);
        if(AppConfig.email == null || AppConfig.email.length() == 0) {
            layout.setVisibility(LinearLayout.GONE);
        } else {
            TextView textView = (TextView)findViewById(R.id.emildes);
            String text = "您的邮箱<font color=\"#FF3300\">" + AppConfig.email + "</font>将收到示例平台发送的验证码";
            textView.setText(Html.fromHtml(text));
        }
        layout.setOnClickListener(new ResetPs1SecondListener(this));

        layout = (LinearLayout)findViewById(R.id.qqlayout);
        if(AppConfig.qq == null || AppConfig.qq.length() == 0) {
            layout.setVisibility(LinearLayout.GONE);
        } else {
            TextView textView = (TextView)findViewById(R.id.qqdes);
            // Only qq is checked. serviceQq is appended as it is and shows as "null" if unset.
            String text = "请用您的QQ：<font color=\"#FF3300\">" + AppConfig.qq + "</font>";
            text += "与我们的客服QQ：<font color=\"#FF3300\">" + AppConfig.serviceQq + "</font>联系 ";
            textView.setText(Html.fromHtml(text));
        }
        layout.setOnClickListener(new ResetPs1QqListener(this));
    }

}
