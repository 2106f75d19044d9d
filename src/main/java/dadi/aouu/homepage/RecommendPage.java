/*
 * Shows the recommended apps held in AppConfig.recommendList. onCreate sets this page as the
 * callback and creates the handler, then loadItems turns each child node into a MessageRecord,
 * fills the adapter, attaches the listeners and starts an image loader thread. onData sorts
 * download replies by task.type minus pageIndex. Offsets 0 and 1 post -1, -2 or -3 with a
 * "content" text on failure, and offsets 6 to 9999 post message 2 with the row id and cached file
 * name.
 */
package dadi.aouu.homepage;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Shows the list already held in AppConfig.recommendList, with no paging request. Callbacks only report
 * failures and images.
 */
public class RecommendPage extends BaseActivity implements TaskListener {

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Fields
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public static RecommendPage instance = null;
	
	ListView listView;
	ItemAdapter adapter;
	/**
	 * Records parsed once by loadItems; the adapter rows are built from it in the same order.
	 */
	List items;
	
	public TaskListener callback = null;
	
	public int pageIndex5 = 0;

	public int totalCount;
	/**
	 * Set to the number of parsed records once loadItems has filled the adapter.
	 */
	public int itemCount;
	public int pageNumber = 0;

	boolean loading = false;
    
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    final private void loadItems()
    {
    	// AppConfig.recommendList must be set before this page is created. With no children, the views
    	// are still built, just empty.
    	Vector list = AppConfig.recommendList.getChildren();
    	
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				
				XmlNode item = (XmlNode)list.elementAt(i);
				
				MessageRecord record = new MessageRecord();
				
				record.sender = item.getAttribute("id");
				record.receiver = item.getAttribute("name");//app名字
				record.subject = item.getAttribute("size");//大小
				record.extra2 = item.getAttribute("time");//更新日期
				record.time = item.getAttribute("logo");//Logo
				record.status = item.getAttribute("url");
				record.messageType = item.getAttribute("count");
				record.extra5 = item.getAttribute("ver");//ver
				record.extra3 = item.getAttribute("score");//score
				record.extra4 = item.getAttribute("desc");//desc
				
				if(item.getAttribute("type") != null)
					record.extra6 = item.getAttribute("type");
				else
					record.extra6 = "1";
				
				// Every child must carry a numeric size attribute; otherwise Long.parseLong throws
				// NumberFormatException out of onCreate.
				String subject = SizeFormatter.format(Long.parseLong(record.subject));
				
				// The row's second line shows the download count and formatted size; for example,
				// count "120" gives "下载：120次 | 大小：" followed by the size.
				record.extra1 = "下载：" + record.messageType + "次 | 大小：" + subject;
				
				items.add(record);
			}
		}
		
		//	Initialize views from layout.
		setContentView(R.layout.recommendpage);
		
		listView = (ListView)findViewById(R.id.recommendlist);
    			
		// clickListener is a field initializer, so it is already built when onCreate reaches this
		// call.
		adapter = new ItemAdapter(this, clickListener);
		
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.focus);
		
		for (Object object:items) {
			MessageRecord item = (MessageRecord)object;

			adapter.addLayoutItem(item.avatar, item.receiver, item.extra1,R.layout.recommend_list);
		}
		
		itemCount = items.size();

		// Rows are added before setAdapter, so the list is filled when it first lays out.
		listView.setAdapter(adapter);
    			
		listView.setOnItemClickListener(new RecommendPageItemClickListener(this));
		// Listeners are attached last, once the adapter holds every row.
		listView.setOnScrollListener(new RecommendPageScrollListener(this));

		//	Start loading more.
		loadMore();
    }

    View.OnClickListener clickListener = new RecommendPageClickListener(this) ;
    
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	//
    //	TaskListener interface
    //
	///////////////////////////////////////////////////////////////////////////////////////////////////////
    
	@Override
	public final int onStatus(DownloadTask task, int errorCode) {
		// Status and message callbacks are accepted but ignored; neither changes loading.
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String response, int errorCode) {
		return 0;
	}
	
	@Override
	public final int onData(DownloadTask task, byte[] data) {

		// Offsets 0 and 1 only report failures, and offsets 6 to 9999 are images for the row at
		// offset minus 6.
		int type = task.type - pageIndex;
		
        if (type == 0) {
        	
        	XmlNode node = ResponseParser.fetch(new String(data));
			if (!ResponseParser.isSuccess(node)) {
			//res的值不为1时
				String res = node.getChildText("res");
				String msg = node.getChildText( "msg" );
				
				int code = ResultCodes.parseCode(res);
				String stmp = ResponseParser.describeCode(code);
				
				Bundle bundleError = new Bundle();
				
				if(msg != null && !msg.equals(""))
				{
					bundleError.putString("content", msg);
				}
				else
				{
					bundleError.putString("content", stmp);	
				}
				
				// The server's msg is preferred over the describeCode text. Only codes 0, 2 and 3
				// post messages -1, -2 and -3.
				if(code == 0)
					sendMessage(-1, bundleError);
				else if(code == 2)
					sendMessage(-2, bundleError);
				else if(code == 3)
					sendMessage(-3, bundleError);
			}
        }
        else if(type == 1) {
        	XmlNode node = ResponseParser.fetch(new String(data));
			if (!ResponseParser.isSuccess(node)) {
			//res的值不为1时
				String res = node.getChildText("res");
				String msg = node.getChildText( "msg" );
				
				int code = ResultCodes.parseCode(res);
				String stmp = ResponseParser.describeCode(code);
				
				Bundle bundleError = new Bundle();
				
				if(msg != null && !msg.equals(""))
				{
					bundleError.putString("content", msg);
				}
				else
				{
					bundleError.putString("content", stmp);	
				}
				
				if(code == 0)
					sendMessage(-1, bundleError);
				else if(code == 2)
					sendMessage(-2, bundleError);
				else if(code == 3)
					sendMessage(-3, bundleError);
			}
        }
        else if (type >= 6 && type < 10000)
        {
    		String sdPath = FileUtil.resolvePath("cache/");
			String filename = sdPath + task.title;
			
			Bundle bundle = new Bundle();
			
			// For example, an image task at offset 8 reports row id 2, with the file under the
			// cache directory named by task.title.
			bundle.putInt("id", task.type - pageIndex - 6);
			bundle.putString("filename", filename);
			
			Message m = new Message();
			m.what = 2;
			m.setData(bundle);
			
			handler.sendMessage(m);
        }
        
		return 0;
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Methods
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    final public void loadMore() {

    	//	Start loading thread here.
    	RecommendPageImageLoader imageLoader = new RecommendPageImageLoader(this);
    	
        // Starts one RecommendPageImageLoader thread; loadItems calls this once, after the adapter
        // is set.
        imageLoader.start();
    }

    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
	//
    //  Activity interface
    //
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		
		callback = this;
		
		//	Create lists.
		items = new ArrayList();
		
		//	Create the handler for UI updates.
		handler = new RecommendPageHandler(this);

		loadItems();
		
	}
}
