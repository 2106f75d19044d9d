/*
 * Loads and shows the common-problem list. onCreate queues a request with an empty lastId, then
 * builds the list with a loading header. onData turns each reply entry's question and answer
 * attributes into a LinkInfo in problems, keeps the reply's lastid, and posts message 0 to the
 * handler. refreshList copies entries past the adapter's current count into the adapter, drops the
 * header, and shows a loading footer while lastId is non-empty. Server failures are posted as
 * messages -1, -2 or -3 with a content text.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.LinkInfo;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public  class CommonProblemPage extends BaseActivity implements
		TaskListener
{
	public static CommonProblemPage instance = null;
	public TaskListener listener = null;

	List problems;
	/**
	 * Paging cursor from the last reply's lastid child. It is empty for the first request, and an
	 * empty or missing value makes refreshList remove the footer.
	 */
	String lastId = "";
	/**
	 * Adapter row count at the start of the last refreshList; problems from this index onward were
	 * the new ones.
	 */
	public int count = 0;
	boolean loading = false;

	ListView listView;
	ItemAdapter adapter;
	public ProgressBar progressBar;
	public ProgressBar footerProgressBar;
	public View headerView;
	public View footerView;
	TextView titleView;

	private void initViews()
	{
		this.setContentView(R.layout.suggestminepage);
		 titleView = (TextView) findViewById(R.id.commentTitle);
		titleView.setVisibility(View.GONE);
		this.listView = (ListView) findViewById(R.id.mysuggsetlist);
		this.adapter = new ItemAdapter(this, null);
		this.listView.setCacheColorHint(0);
		this.listView.setDividerHeight(0);
		this.listView.setSelector(R.drawable.focus);
		this.listView.setScrollbarFadingEnabled(true);
		this.listView.setVerticalScrollBarEnabled(false);
		// requestProblems runs before this method, so any problems already parsed are added here,
		// and refreshList later picks up the rest by index.
		for(int i=0;i<problems.size();i++)
		{
			LinkInfo info=(LinkInfo)problems.get(i);
			adapter.addTypedItem(info.title,info.url,R.layout.suggest_list);
			
		}
		ListView refrshview=listView;
		LayoutInflater inflater = getLayoutInflater();
		headerView = inflater.inflate(R.layout.headerview, null);
		TextView headerText = (TextView)headerView.findViewById(R.id.textView1);		
		headerText.setText("获取列表中...");
		this.progressBar=(ProgressBar) headerView.findViewById(R.id.progressBar1);
		// The spinner header stays until the first refreshList call removes it.
		refrshview.addHeaderView(headerView);
		
	
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new CommonProblemItemClickListener(this));
		this.listView.setOnScrollListener(new CommonProblemScrollListener(this));
		progressBar.setVisibility(ListView.VISIBLE);
		
	}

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
		// Offset 0 handles list replies: a success adds entries, and a failure reports an error
		// message.
		if (task.type - pageIndex == 0)
		{
			String xml = new String(data);
			XmlNode root = ResponseParser.fetch(xml);
			if (ResponseParser.isSuccess(root))
			{
				
				lastId=root.getChildText("lastid");
				XmlNode alllistnode = root.findChild("list");
				Vector nodes = alllistnode.getChildren();
				for(int i=0;i<nodes.size();i++){
					XmlNode node=(XmlNode)nodes.elementAt(i);
					
					LinkInfo info=new LinkInfo();
					String title=node.getAttribute("question");
					
					// Question and answer text are trimmed before storage; the answer goes into
					// the url field and becomes the row's second text.
					info.title =title.trim();
					Log.i("aouu",info.title);
					String question=node.getAttribute("answer");
					info.url =question.trim();
					Log.i("aouu",info.url);
					problems.add(info);
					// Message 0 is posted once for each parsed entry, not once for each reply.
					sendMessage(0, null);
					
				}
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
			// Offset 1 only reports failures; successful replies are ignored.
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

	public final void refreshList()
	{
		// Rows already in the adapter are skipped by starting at its current count; with 10 rows
		// and 15 problems, problems 10 to 14 are added.
		this.count = adapter.getCount();
		for (int i = count; i < problems.size(); ++i)
		{
			LinkInfo one = (LinkInfo)problems.get(i);
			adapter.addTypedItem(one.title, one.url, R.layout.suggest_list);
		}
		adapter.notifyDataSetChanged();
		
		 // With no problems at all, the title view hidden in initViews is shown again.
		 if(problems.size()==0){
			 titleView.setVisibility(View.VISIBLE);
		 }
		// The header is removed only once, because clearing headerView stops later calls from
		// removing it again.
		if(progressBar != null && headerView != null){
			listView.removeHeaderView(headerView);
			headerView=null;
		}
		if(lastId!=null&&lastId.length()>0)
		{
			// The footer count check keeps a second footer from being added when several pages
			// arrive.
			if(listView.getFooterViewsCount()==0){
				ListView refrshview=listView;
				LayoutInflater inflater = getLayoutInflater();
				footerView = inflater.inflate(R.layout.headerview, null);
				TextView headerText = (TextView)footerView.findViewById(R.id.textView1);		
				headerText.setText("获取列表中...");
				this.footerProgressBar=(ProgressBar) footerView.findViewById(R.id.progressBar1);
				footerProgressBar.setVisibility(ListView.VISIBLE);
				refrshview.addFooterView(footerView);
			}
		}
		else {
			// With no further cursor the footer is removed and the reference dropped.
			listView.removeFooterView(footerView);
			footerView=null;
		}
	}
	


	public final void requestProblems(String lastId)
	{
		// Builds the XML request from the fixed argument "3" and the cursor, and queues it against
		// the session URL with this page's listener.
		String body = XmlBuilder.buildSuggestList("3", lastId);

		DownloadManager.instance.addTask(AppConfig.sessionUrl, body, listener,
				pageIndex);
		return;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        
        getWindow().setFlags(  
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // instance and listener must be set before requestProblems, which hands listener to the
        // download manager.
        instance = this;  
	 	listener = this;

		// problems and the handler are created before the request is queued, because onData adds
		// to problems.
		this.problems = new ArrayList();
		this.handler = new CommonProblemHandler(this);
		requestProblems(lastId);
		
		
		
		this.initViews();
	 	
    }
}
