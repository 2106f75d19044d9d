/*
 * Login screen. onCreate wires the username and password fields and the reset, login and register
 * listeners, and prefills the username from AppSettings. On a successful offset-0 reply, onData
 * saves the entered credentials when both are non-empty and marks the settings activated. It then
 * adopts any returned jsessionid into AppConfig.sessionUrl, stores the init, login and list nodes
 * in AppConfig, runs the InitPage loaders and posts message 0. Failed replies post message -1, -2
 * or -3 with a content text.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dadi.app.InitPage;
import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.ResultCodes;

public  class LoginPage extends BaseActivity implements
		TaskListener
{
	public static LoginPage instance = null;
	public TaskListener listener = null;
	public Dialog dialog = null;
	
	EditText usernameEdit;
	EditText passwordEdit;
	Button registerButton;
	Button loginButton;

	/**
	 * Credentials written to AppSettings on a successful reply, only when both are non-empty.
	 */
	String password;
	String username;
	@Override
	public final int onStatus(DownloadTask task, int result)
	{
		return 0;
	}
	@Override
	public final int onMessage(DownloadTask task, String msg, int result)
	{
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data)
	{
		if (task.type - pageIndex == 0)
		{
			String xml = new String(data);
			XmlNode root = ResponseParser.fetch(xml);
			if (ResponseParser.isSuccess(root))
			{
				// AppSettings.instance may be null at this point, so a fresh instance is created
				// for the calls below.
				if(AppSettings.instance==null)
					AppSettings.instance=new AppSettings();
				// With either field empty, nothing is saved and stored credentials are left as
				// they were.
				if(username!=null&&username.length()>0
					&&password!=null&&password.length()>0){
		
			        AppSettings.instance.setPassword(password);
			        AppSettings.instance.setName(username);
			        AppSettings.instance.setUserName(username);
			        AppSettings.save(LoginPage.this);
					
				}
				// Activation is set on every successful reply, whether or not credentials were
				// saved.
				AppSettings.instance.setActivated(true);
				String jsessionid = root.getChildText("jsessionid");
				// A non-empty jsessionid replaces the session id and rebuilds sessionUrl; id ABC
				// gives baseUrl followed by ";jsessionid=ABC", the URL other pages send requests
				// to.
				if(jsessionid!=null&&jsessionid.length()>0){
					AppConfig.sessionId = jsessionid;
					AppConfig.sessionUrl = AppConfig.baseUrl + ";jsessionid="
							+ AppConfig.sessionId;
				}
				XmlNode initnode = root.findChild("init");
				// Each config node is replaced only when present and its children are non-null;
				// otherwise the previous AppConfig value is kept.
				if(initnode!=null&&initnode.getChildren()!=null){
					AppConfig.initConfig=initnode;
				}
				XmlNode loginnode = root.findChild("login");
				if(loginnode!=null&&loginnode.getChildren()!=null){
					AppConfig.loginConfig= loginnode;
				}
				XmlNode listnode = root.findChild("list");
				if(listnode!=null&&listnode.getChildren()!=null)
					AppConfig.noticeList=listnode;
				// The loaders run only after all three AppConfig fields have been updated.
				InitPage.loadNoticeList();
				InitPage.loadInitConfig();
				InitPage.loadLoginConfig();
				
				sendMessage(0, null);
			} else
			{
				String sres = root.getChildText("res");
				String smsg = root.getChildText("msg");
				int code = ResultCodes.parseCode(sres);
				String desc = ResponseParser.describeCode(code);

				Bundle b = new Bundle();
				if (smsg != null && ! smsg.equals(""))
					b.putString("content", smsg);
				else
					b.putString("content", desc);

				if (code == 0)
					sendMessage(-1, b);
				else if (code == 2)
					sendMessage(-2, b);
				else if (code == 3)
					sendMessage(-3, b);
				return 0;
			}
		} else if (task.type - pageIndex == 1)
		{
			String xml = new String(data);
			XmlNode root = ResponseParser.fetch(xml);
			if ( ! ResponseParser.isSuccess(root))
			{
				String sres = root.getChildText("res");
				String smsg = root.getChildText("msg");
				int code = ResultCodes.parseCode(sres);
				String desc = ResponseParser.describeCode(code);

				Bundle b = new Bundle();
				if (smsg != null && ! smsg.equals(""))
					b.putString("content", smsg);
				else
					b.putString("content", desc);

				if (code == 0)
					sendMessage(-1, b);
				else if (code == 2)
					sendMessage(-2, b);
				else if (code == 3)
					sendMessage(-3, b);
				return 0;
			}
		}
		return 0;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        
        getWindow().setFlags(  
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = this;
		this.listener = this;
		// The handler is created before the listeners below are attached, so it exists before any
		// button can start a request.
		this.handler = new LoginHandler(this);
		 this.setContentView(R.layout.loginpage);
		 
		 TextView reset=(TextView)findViewById(R.id.resetps);
		 reset.setOnClickListener(new LoginResetClickListener(this));
		 usernameEdit=(EditText)findViewById(R.id.usenameEditView);
		 passwordEdit=(EditText)findViewById(R.id.usepasswordeditView);
		 usernameEdit.setText(AppSettings.instance.getUserName());
	
		 loginButton=(Button)findViewById(R.id.loginButton);
		 registerButton=(Button)findViewById(R.id.registerButton);
		 
		 loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		 registerButton.setOnClickListener(new LoginRegisterClickListener(this));
		
    }
}
