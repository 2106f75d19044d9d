/*
 * Shows a paged list of the newest apps. onCreate builds the list with a loading header, then
 * sends the first list request through DownloadManager with this page as the callback. onData
 * parses each list reply into MessageRecord entries, appends them to items, stores the server's
 * lastid as the next cursor and posts message 0 to the handler. Failures post -1, -2 or -3 with a
 * "content" text. refreshList copies only the records not yet shown into the adapter, keeps a
 * loading footer while lastid is non-empty, and starts an image loader thread.
 */
package dadi.aouu.homepage;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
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

public class NewestPage extends BaseActivity implements TaskListener  {
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Fields
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public static NewestPage instance = null;
	ListView listView;
	ItemAdapter adapter;
	/**
	 * Raw MessageRecord list: onData appends to it, and refreshList reads it, treating
	 * adapter.getCount() as the number of records already shown.
	 */
	List items;
	
	/**
	 * Set to this in onCreate; sendRequest hands it to DownloadManager, so replies come back to
	 * onStatus, onMessage and onData.
	 */
	public TaskListener callback = null;
	
	public int pageIndex4;
	
	/**
	 * Id of the last resource in the latest successful reply; empty before the first reply. It is
	 * the paging cursor and decides whether refreshList keeps a footer.
	 */
	String lastId = "";
	public View headerView;
	public View footerView;
	public ProgressBar headerProgress;
	public ProgressBar footerProgress;
	/**
	 * Adapter size when refreshList starts, which is the index of the first record that call
	 * appends.
	 */
	public int itemCount = 0;
	public int pageNumber = 0;
	
    public int hasMore = 0;
    
    /**
     * This class only ever sets it to false, from onStatus and onMessage for list tasks.
     */
    boolean loading = false;
    int count = 0;
    
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Helpers
	//
	///////////////////////////////////////////////////////////////////////////////////////////
	
	View.OnClickListener clickListener = new NewestPageClickListener(this) ;
    
	/**
	 * Needs items to exist, because it iterates them, and must run after requestWindowFeature,
	 * since it calls setContentView.
	 */
	private void initViews()
	{
		//	Set the content view
		setContentView(R.layout.newestpage);
		
		listView = (ListView)findViewById(R.id.newestlist);

		adapter = new ItemAdapter(this, clickListener);
		// Zero is a transparent cache colour hint, so the window background shows through while
		// the list scrolls.
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.focus);
		

		// In onCreate, items was just created and no request is sent yet, so this loop adds nothing.
		for (Object object:items) 
		{
			MessageRecord item = (MessageRecord)object;

			adapter.addLayoutItem(item.avatar, item.receiver, item.extra1, R.layout.recommend_list);
		}

		//	Create and initialize header view. ProgressBar
		
		ListView tempList = this.listView;
		LayoutInflater inflater = this.getLayoutInflater();

		headerView  = inflater.inflate(R.layout.headerview, null);	
		TextView textView = (TextView)headerView.findViewById(R.id.textView1);
		textView.setText("获取列表中...");
		headerProgress = (ProgressBar)headerView .findViewById(R.id.progressBar1);
		
		// The header is added before setAdapter, the order older ListView versions require for
		// addHeaderView.
		tempList.addHeaderView(headerView);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new NewestPageItemClickListener(this));
		listView.setOnScrollListener(new NewestPageScrollListener(this));

		headerProgress.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Appends rows from index adapter.getCount() onward, so repeated calls never duplicate rows.
	 * For example, with 20 rows shown and 35 items, it adds items 20 to 34.
	 */
	public final void refreshList()
	{
		itemCount = adapter.getCount();
		for (int i = itemCount; i < items.size(); i++) 
		{
			MessageRecord item = (MessageRecord)items.get(i);

			adapter.addLayoutItem(item.avatar, item.receiver, item.extra1, R.layout.recommend_list);
		}
		
		// The header is removed on the first refresh only; nulling headerView stops later calls
		// from removing it again.
		if (headerProgress != null && headerView != null) {
			listView.removeHeaderView(headerView);
			headerView = null;
		}

        // A non-empty lastId keeps one loading footer. The footer count check stops a second one
        // being added on each refresh.
        if( lastId != null && lastId.length() > 0 ) {
			if (listView.getFooterViewsCount() == 0) {

				ListView tempList = this.listView;
				LayoutInflater inflater = this.getLayoutInflater();

				footerView  = inflater.inflate(R.layout.headerview, null);	
				TextView textView = (TextView)footerView.findViewById(R.id.textView1);
				textView.setText("获取列表中...");
				footerProgress = (ProgressBar)footerView.findViewById(R.id.progressBar1);
				footerProgress.setVisibility(View.VISIBLE);

				tempList.addFooterView(footerView);
			}
        }
        else {
			// With no lastId, the footer is dropped and the field cleared.
			listView.removeFooterView(footerView);
			footerView = null;   
      	}

		adapter.notifyDataSetChanged();

		//	Start loading more.
		loadMore();
	}
	
	/**
	 * Builds the newest-list request with lastIdParam as the cursor (empty for the first page) and
	 * queues it at AppConfig.baseUrl. pageIndex is passed with it, and onData compares that
	 * against task.type.
	 */
	public final void sendRequest(String lastIdParam)
	{
		String request = XmlBuilder.buildNewestRequest(lastIdParam,"");
		
		Log.i("sendHttp--------------------:", lastIdParam);
		DownloadManager.instance.addTask(AppConfig.baseUrl,request,callback, pageIndex);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////
	//
    //	TaskListener interface
    //
	///////////////////////////////////////////////////////////////////////////////////////////////////////
    
	@Override
	public final int onStatus(DownloadTask task, int errorCode) {
		
		// The offset of task.type from pageIndex picks the kind of task; only offset 0, the list
		// request, clears loading.
		int type = task.type - pageIndex;
		
        if (type == 0) {
        	
        	loading = false;

        }
        
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String response, int errorCode) {

		int type = task.type - pageIndex;
		
        if (type == 0) {
        	
        	loading = false;

        }
        
		return 0;
	}
	
	@Override
	public final int onData(DownloadTask task, byte[] data) {

		// Offset 0 is a list reply, offset 1 is only checked for failure, and offsets 6 to 9999
		// are image downloads for the row at offset minus 6. Any other offset is ignored.
		int type = task.type - pageIndex;
		
        if (type == 0) {
        	
    		//	Parse return root node.
    		XmlNode node = ResponseParser.fetch(new String(data));
    		
    		if(ResponseParser.isSuccess(node))
    		{
    			// Kept even when the list is empty, so the next request and the footer decision
    			// use the server's latest value.
    			lastId = node.getChildText( "lastid" );//查询结果列表中最后一个资源的id
    			XmlNode listNode = node.findChild("list");

    			// When getChildren returns null, the method returns without posting message 0, so
    			// the UI gets no refresh for this reply.
    			Vector list = listNode.getChildren();
    			if (list == null)
    				return 0;

    			for (int i = 0; i < list.size(); i++) {
    				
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
    				
    				// A missing type attribute defaults to "1".
    				if(item.getAttribute("type") != null)
    					record.extra6 = item.getAttribute("type");
    				else
    					record.extra6 = "1";
    				
    				// The size attribute must be a numeric byte count; a null or non-numeric value
    				// makes Long.parseLong throw NumberFormatException.
    				String subject = SizeFormatter.format(Long.parseLong(record.subject));
    				
    				// The row's second line is the update time joined with the formatted size.
    				record.extra1 = "更新时间：" + record.extra2 + " | 大小：" + subject;
    				
    				items.add(record);
    			}
    			
    			//	Update the user interface by handler.
				sendMessage(0, null);
				
    		}
    		else
    		{
    				//res的值不为1时
    				String res = node.getChildText("res");
    				String msg = node.getChildText( "msg" );
    				
    				// The server's msg text wins over the describeCode text. Codes 0, 2 and 3 map
    				// to messages -1, -2 and -3, and any other failure code posts nothing.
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
        else if (type == 1) {
        	
        	// Offset 1 replies are only inspected for failure; a success changes nothing here.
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
    		// The image file is the cache directory plus task.title. For example, offset 9 reports
    		// row id 3 as message 2.
    		String sdPath = FileUtil.resolvePath("cache/");
			String filename = sdPath + task.title;
			
			Bundle bundle = new Bundle();
			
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

    public final void loadMore() {

    	//	Start loading thread here.
    	NewestPageImageLoader imageLoader = new NewestPageImageLoader(this);
    	
        // Each call starts a new NewestPageImageLoader thread, and refreshList calls this on every
        // refresh.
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
		
		// requestWindowFeature has to come before setContentView, which happens later in
		// initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    			  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		instance = this;

		callback = this;

		//	Create lists.
		items = new ArrayList();
		
		//	Create the handler for UI updates.
		handler = new NewestPageHandler(this);
			
		//	Initialize views before the request: a reply appends to items on the download thread.
		initViews();

		//	Send request for loading list data.
		sendRequest(lastId);
	}
	
}
