/*
 * First step of a password reset. The page shows an account field prefilled from AppSettings. A
 * successful reply stores the account's mobile, email, QQ and service QQ in AppConfig, and
 * ResetPs1 reads these values to decide which recovery rows to show. Replies are matched by a task
 * type equal to pageIndex, and failures are sent as -1, -2 or -3 with a "content" text. Separate
 * listener classes handle the back and submit buttons.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;

public class ResetPs0 extends BaseActivity implements TaskListener {

    public static ResetPs0 instance = null;

    public TaskListener listener = null;
    public Dialog progressDialog = null;

    public EditText nameField;
    
    @Override
    public final int onData(DownloadTask download, byte[] data) {
        if (download.type - this.pageIndex == 0) {
            XmlNode rootNode = ResponseParser.fetch(new String(data));
            if (ResponseParser.isSuccess(rootNode)) {
                // Each value overwrites the earlier AppConfig value, also when the reply lacks
                // that child.
                AppConfig.mobile = rootNode.getChildText("mobile");
                AppConfig.email = rootNode.getChildText("email");
                AppConfig.qq = rootNode.getChildText("qq");
                AppConfig.serviceQq = rootNode.getChildText("service_qq");
                // Sent only after all four contact values are stored.
                this.sendMessage(0, null);
            } else {
                // The server msg goes under "content", with describeCode as the fallback when msg
                // is empty; only codes 0, 2 and 3 send a message.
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
        handler = new ResetPs0Handler(this);
        this.setContentView(R.layout.resetps0);

        ImageView b = (ImageView)findViewById(R.id.backimage);
        b.setOnClickListener(new ResetPs0BackListener(this));
        
        nameField = (EditText)findViewById(R.id.name);
        try {
            // resetType 1 prefills the activated name; any other value prefills the saved login
            // name.
            if(AppConfig.resetType == 1) {
                nameField.setText(AppSettings.getInstance().getActivatedName());
            } else {
                nameField.setText(AppSettings.instance.getUserName());
            }
        } catch(Exception ex) {
            // Any failure here, such as AppSettings.instance being null on the else branch, is
            // only logged, and the field keeps whatever the layout set.
            ex.printStackTrace();
        }

        Button submitButton = (Button)findViewById(R.id.button1);
        submitButton.setOnClickListener(new ResetPs0SubmitListener(this));
    }

}
