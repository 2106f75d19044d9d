/*
 * Shows the about screen with a fixed version label and receives download results addressed to it.
 * onData acts only on failed replies whose task type is pageIndex or pageIndex plus one. For those
 * it parses the XML, takes the server message or else a description of the result code, and posts
 * it to the handler as message -1, -2 or -3 for codes 0, 2 and 3. Successful replies, other codes
 * and other task types post nothing.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.ResultCodes;

public  class AboutPage extends BaseActivity implements
		TaskListener
{
	public static AboutPage instance = null;
	public TaskListener listener = null;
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
		// task.type minus pageIndex selects the branch; only offsets 0 and 1 are handled, and any
		// other value falls through to return 0.
		if (task.type - pageIndex == 0)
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
				// The server's msg text wins when non-empty; otherwise the generic description for
				// the parsed code is used.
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
        // The static instance and the listener field are set before the handler and layout, so
        // other classes can reach this page and route task callbacks to it.
        this.instance = this;  
	 	this.listener = this;
	 	handler = new AboutPageHandler(this);
	 	this.setContentView(R.layout.about);
	 	
	 	
	 	TextView vertext=(TextView)this.findViewById(R.id.ver);
	 	vertext.setText("遨友广场3.30");
    }
}
