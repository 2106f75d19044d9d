/*
 * Shows the rechargefourpage layout and relays its server replies to OrderHandler. onData
 * subtracts pageIndex from the task type: a successful type-0 reply sends message 0 and a
 * successful type-1 reply sends nothing. A failure of either type becomes message -1, -2 or -3,
 * carrying the server's msg or the text for the parsed code.
 */
package dadi.app.RechargePage;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.ResultCodes;

/**
 * Only onData does any work; onStatus and onMessage return 0.
 */
public class TrafficOrder extends BaseActivity implements dadi.aouu.download2.TaskListener 
{
	public static TrafficOrder instance = null;
	public dadi.aouu.download2.TaskListener callback = null;
	
	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The static handle and the listener both point at this activity, so replies to tasks
		// queued with this callback reach onData.
		TrafficOrder.instance = this;
		this.callback = this;
		this.handler = new OrderHandler(this);
		setContentView(R.layout.rechargefourpage);
		((ScrollView)findViewById(R.id.ScrollView01)).setVerticalScrollBarEnabled(false);
	}
	
	@Override
	public final int onStatus(DownloadTask task, int status){return 0;}
	@Override
	public final int onMessage(DownloadTask task, String message, int status){return 0;}
	@Override
	public final int onData(DownloadTask task, byte[] data)
	{
		int taskType = task.type - pageIndex;
		
		if(taskType == 0)
		{
			String content = new String(data);
			XmlNode xml = ResponseParser.fetch(content);
			if(ResponseParser.isSuccess(xml))
			{
				sendMessage(0, null);
			}
			else
			{
				String res = xml.getChildText("res");
				String msg = xml.getChildText("msg");
				int resultCode = ResultCodes.parseCode(res);
				// found error message?
				String text = ResponseParser.describeCode(resultCode);
				Bundle b = new Bundle();
				if(msg != null && !msg.equals(""))
					b.putString("content", msg);
				else
					b.putString("content", text);

				// Codes 0, 2 and 3 become messages -1, -2 and -3; any other code sends nothing.
				if(resultCode == 0)
					sendMessage(-1, b);
				else if(resultCode == 2)
					sendMessage(-2, b);
				else if(resultCode == 3)
					sendMessage(-3, b);
			}
		}
		else if(taskType == 1)
		{	
			String content = new String(data);
			XmlNode xml = ResponseParser.fetch(content);
			// A successful type-1 reply sends no message at all.
			if(ResponseParser.isSuccess(xml))
			{
				// nothing to do
			}
			else
			{
				String res = xml.getChildText("res");
				String msg = xml.getChildText("msg");
				int resultCode = ResultCodes.parseCode(res);
				// found error message?
				String text = ResponseParser.describeCode(resultCode);
				Bundle b = new Bundle();
				if(msg != null && !msg.equals(""))
					b.putString("content", msg);
				else
					b.putString("content", text);

				// Same mapping as the type-0 branch: codes 0, 2 and 3 become -1, -2 and -3, and
				// any other code is dropped.
				if(resultCode == 0)
					sendMessage(-1, b);
				else if(resultCode == 2)
					sendMessage(-2, b);
				else if(resultCode == 3)
					sendMessage(-3, b);
			}
		}

		return 0;
	}
}
