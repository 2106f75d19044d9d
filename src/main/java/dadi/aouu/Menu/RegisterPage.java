/*
 * Handles the replies to the two requests of the registration screen, told apart by how far the
 * task's type is from pageIndex: offset 0 is the registration reply, and offset 1 is a reply that
 * carries a session id and config nodes. Each reply is parsed with ResponseParser. On success the
 * entered name and password go into AppSettings and a message is sent. On failure a Bundle with a
 * "content" text is sent as -1, -2 or -3. onCreate builds the form and hands submit clicks to
 * RegisterClickListener. onData stores the password and userName fields as they stand when a reply
 * arrives, and this class never assigns them itself.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import dadi.app.InitPage;
import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;

public class RegisterPage extends BaseActivity implements TaskListener {

    /**
     * Static handle to the current page; each onCreate overwrites it.
     */
    public static RegisterPage instance = null;

    public TaskListener listener = null;
    public Dialog progressDialog = null;
    
    /**
     * Filled in onCreate and used there to derive screenWidth and screenHeight.
     */
    public DisplayMetrics metrics;
    int screenWidth;
    int screenHeight;
    
    /**
     * Read by onData when a reply arrives, to store the account in AppSettings.
     */
    String password;
    String userName;
    String mobile;
    
    EditText userNameField;
    EditText passwordField;
    EditText realNameField;
    

    @Override
    public final int onData(DownloadTask download, byte[] data) {
        // An offset of 0 from pageIndex selects the registration reply. With pageIndex 10, type 10
        // lands here, type 11 goes to the session branch, and any other type is ignored and still
        // returns 0.
        if (download.type - this.pageIndex == 0) {
            XmlNode rootNode = ResponseParser.fetch(new String(data));
            if (ResponseParser.isSuccess(rootNode)) {
                // 注册成功后保存账号信息
                if(AppSettings.instance == null) {
                    // Creates the settings object on first use so the setters below have a target.
                    AppSettings.instance = new AppSettings();
                }
                AppSettings.instance.setPassword(this.password);
                // The same userName fills both the display name and the login name.
                AppSettings.instance.setName(this.userName);
                AppSettings.instance.setUserName(this.userName);
                // Saved before message 0 is sent.
                AppSettings.save(this);
                this.sendMessage(0, null);
            } else {
                // On failure the server's msg text wins, and the describeCode text is used only
                // when msg is null or empty. For example, res parsed to 2 with an empty msg puts
                // describeCode(2) under "content" and sends -2.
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
                // Only codes 0, 2 and 3 produce a message; any other code builds the Bundle and
                // sends nothing.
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
            if (ResponseParser.isSuccess(rootNode)) {
                String jsessionid = rootNode.getChildText("jsessionid");
                // A missing or empty jsessionid skips all account and session updates, but the
                // config nodes below are still read.
                if (jsessionid != null && jsessionid.length() > 0) {
                    if(AppSettings.instance == null) {
                        AppSettings.instance = new AppSettings();
                    }
                    AppSettings.instance.setActivated(true);
                    // Credentials are overwritten only when both were entered, so otherwise the
                    // stored ones stay. Unlike the registration branch, this branch does not call
                    // AppSettings.save.
                    if (this.userName != null && this.userName.length() > 0 &&
                        this.password != null && this.password.length() > 0) {
                        AppSettings.instance.setPassword(this.password);
                        AppSettings.instance.setName(this.userName);
                        AppSettings.instance.setUserName(this.userName);
                    }
                    AppSettings.instance.setActivated(true);
                    // sessionId and sessionUrl are updated together, so the URL always carries the
                    // current id.
                    AppConfig.sessionId = jsessionid;
                    // Example: baseUrl "S" and id "ABC" give "S;jsessionid=ABC".
                    AppConfig.sessionUrl = AppConfig.baseUrl + ";jsessionid=" + AppConfig.sessionId;
                }
                // Each config node replaces the stored one only if it exists and has children;
                // otherwise the earlier AppConfig value stays.
                XmlNode initConfigRoot = rootNode.findChild("init");
                if (initConfigRoot != null && initConfigRoot.getChildren() != null) {
                    AppConfig.initConfig = initConfigRoot;
                }
                XmlNode loginConfigRoot = rootNode.findChild("login");
                if (loginConfigRoot != null && loginConfigRoot.getChildren() != null) {
                    AppConfig.loginConfig = loginConfigRoot;
                }
                XmlNode noticeNode = rootNode.findChild("list");
                if (noticeNode != null && noticeNode.getChildren() != null) {
                    AppConfig.noticeList = noticeNode;
                }
                // The three loaders run even when no node was replaced, and they run before
                // message 1 is sent.
                InitPage.loadNoticeList();
                InitPage.loadInitConfig();
                InitPage.loadLoginConfig();
                this.sendMessage(1, null);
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
        }
        // Returns 0 whichever branch ran.
        return 0;
    }

    /**
     * Status callbacks are ignored.
     */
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

        // Each size is the pixel count times density, cut to int by the compound assignment, then
        // raised by one if it is not a multiple of 10. For example, 480 px at 1.5 gives 720 and
        // stays, while 481 px gives 721.5, which is cut to 721 and then raised to 722.
        this.metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.screenWidth = this.metrics.widthPixels;
        this.screenHeight = this.metrics.heightPixels;
        float density = this.metrics.density;
        this.screenWidth *= density;
        this.screenHeight *= density;
        if(this.screenWidth % 10 != 0) {
            this.screenWidth += 1;
        }
        if(this.screenHeight % 10 != 0) {
            this.screenHeight += 1;
        }
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registers this page as the static instance and as its own TaskListener.
        instance = this;
        this.listener = this;
        handler = new RegisterHandler(this);
        this.setContentView(R.layout.registernewform);
        
        // The views exist only after setContentView; looked up earlier they would be null.
        userNameField = (EditText)findViewById(R.id.usenameEditView);
        passwordField = (EditText)findViewById(R.id.usepasswordeditView);
        realNameField = (EditText)findViewById(R.id.realynameEditView);
        Button submitButton = (Button)findViewById(R.id.Buttonregister);
        submitButton.setOnClickListener(new RegisterClickListener(this));
    }
}
