/*
 * Screen for setting a pay password, with one input field and a submit button whose clicks go to
 * SetPayPasswordClickListener. Replies are split by their offset from pageIndex. An offset-0
 * success sends message 0, and an offset-1 success is silent. A failure in either branch sends -1,
 * -2 or -3, with the server msg under "content", or the describeCode text when msg is empty. Each
 * onCreate replaces the static instance and the handler.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import dadi.app.R;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;

public class SetPayPasswordPage extends BaseActivity implements TaskListener {

    public static SetPayPasswordPage instance = null;

    public TaskListener listener = null;
    public Dialog progressDialog = null;
    
    EditText newPasswordField;
    /**
     * Kept as a field, unlike the submit button on the other pages, which is a local.
     */
    Button submitButton;
    String password;
    
    @Override
    public final int onData(DownloadTask download, byte[] data) {
        // With pageIndex 30, type 30 is handled here, type 31 in the failure-only branch, and any
        // other type is ignored.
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
        }else if (download.type - this.pageIndex == 1) {
            XmlNode rootNode = ResponseParser.fetch(new String(data));
            // Only failures of the offset-1 reply are reported.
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

        // The window feature is requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        instance = this;
        this.listener = this;
        handler = new SetPayPasswordHandler(this);
        this.setContentView(R.layout.setpaypasswordpage);

        // Looked up after setContentView, which is when the view exists.
        newPasswordField = (EditText)findViewById(R.id.newpassword);

        this.submitButton = (Button)findViewById(R.id.modButton);
        this.submitButton.setOnClickListener(new SetPayPasswordClickListener(this));
    }
    
}
