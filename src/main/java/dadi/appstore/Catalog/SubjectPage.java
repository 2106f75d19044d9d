/*
 * Lists every subject taken from the already loaded AppConfig.specialList. onCreate installs the
 * handler and calls loadSubjects, which turns each node into a PhotoInfo and fills the adapter. It
 * then either schedules message 5 for a pending subject or starts a SubjectThread. Icon downloads
 * reach onData and are forwarded to the handler as message 2 with the row and the cached file
 * path. needReload lets a later focus gain, or a call to reloadIfPending, start the thread again
 * once.
 */
package dadi.appstore.Catalog;

import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 专题应用 (专题应用主页面)
 * 
 */
public class SubjectPage extends BaseActivity implements TaskListener
{
	/**
	 * Holds the most recently created page so other classes can reach it.
	 */
	public static SubjectPage instance = null;
	public TaskListener listener = null; // 用来接收下载的数据

	/**
	 * 所要显示的数据
	 */
	List items;
	/**
	 * 为ListView配适的适配器ItemAdapter
	 */
	ItemAdapter adapter;
	/**
	 * 显示所有专题的ListView
	 */
	ListView listView;
	/**
	 * Cleared before each reload it triggers, so setting it once yields one new SubjectThread.
	 */
	public boolean needReload = false;

	/**
	 * 加载专题信息
	 * 
	 * @return void
	 */
	private void loadSubjects()
	{

		// Requires AppConfig.specialList to be non-null. title holds the id, author the name,
		// date the logo and summary the note. indexOfSubject matches on title.
		Vector entries = AppConfig.specialList.getChildren();
		if ( entries != null )
		{
			for ( int i = 0; i < entries.size(); i++ )
			{
				XmlNode ent = (XmlNode)entries.elementAt( i );
				PhotoInfo photo = new PhotoInfo();
				photo.title = ent.getAttribute( "id" );
				photo.author = ent.getAttribute( "name" );
				photo.date = ent.getAttribute( "logo" );
				photo.summary = ent.getAttribute( "note" );
				items.add( photo );
			}
		}
		
		// The layout is set here, after onCreate has already requested the no-title feature.
		setContentView(R.layout.subjectpage);
		// subject list
		
		listView = (ListView) this.findViewById(R.id.subjectlist);
		// A null listener is passed; row clicks go through the SubjectItemClickListener set below.
		adapter = new ItemAdapter(this, null);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setSelector(R.drawable.focus);
		
		for (Object item : items)
		{
			PhotoInfo msg = (PhotoInfo) item;
			// thumbnail is never set in this method, so rows start without icons. The name and
			// note fill the two text fields.
			adapter.addLayoutItem(msg.thumbnail, msg.author, msg.summary,
					R.layout.subject_list);
		}
		((ListView) this.listView).setAdapter(adapter);

		((ListView) this.listView)
				.setOnItemClickListener(new SubjectItemClickListener(this));
		// With a pending subject, message 5 is posted after one second instead of requesting
		// subjects here.
		if (AppConfig.pendingSubject.length() > 0)
		{
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessageDelayed( msg, 1000 );
		}
		else
		{
			requestSubjects();
		}
	}
	
	private void requestSubjects()
	{
		SubjectThread subject = new SubjectThread( this );
		subject.start();
	}

	/**
	 * 重写函数OnCreate
	 * 
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance = this;
		listener = SubjectPage.this;
		items = new ArrayList();

		// The handler must exist before loadSubjects runs, because that method can post message 5
		// to it.
		handler = new SubjectHandler(this);
		
		loadSubjects();
	}

	/**
	 * 接收下载状态
	 * 
	 * @param downloadedTask
	 * @param status
	 * @return int
	 */
	@Override
	public final int onStatus(DownloadTask downloadedTask, int status)
	{
		// Status and progress callbacks are ignored; only finished icon data is handled.
		return 0;
	}

	/**
	 * 接收下载消息
	 * 
	 * @param downloadedTask
	 * @param buf
	 * @param bytes
	 * @return int
	 */
	@Override
	public final int onMessage(DownloadTask downloadedTask, String buf,
			int bytes)
	{
		return 0;
	}

	/**
	 * 接收下载数据
	 * 
	 * @param downloadedTask
	 * @param data
	 * @return int
	 */
	@Override
	public final int onData(final DownloadTask downloadedTask, final byte[] data)
	{
		// Task types are offsets from pageIndex, and 6 to 9999 are icon rows; for example,
		// pageIndex + 9 gives row 3.
		int taskType = downloadedTask.type - pageIndex;
		if (taskType >= 6 && taskType < 10000)
		{
			// The path is the resolved cache directory plus the task title.
			String filename = FileUtil.resolvePath("cache/")
					+ downloadedTask.title;
			Bundle bundle = new Bundle();
			bundle.putInt("id", downloadedTask.type - pageIndex - 6);
			bundle.putString("filename", filename);
			Message msg = new Message();
			msg.what = 2;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		// Other task types are ignored and still return 0.
		return 0;
	}

	/**
	 * 查找专题的位置
	 * 
	 * @param subject
	 * @return int 未找到时为-1
	 */
	public final int indexOfSubject(String subject)
	{
		// Scans in order and compares ids while ignoring case. It returns the first match, or -1
		// when there is none, which includes an empty list.
		int nindex = -1;
		for (int i = 0; i < items.size(); i++)
		{
			PhotoInfo photoInfo = (PhotoInfo) items.get(i);
			if (photoInfo.title.equalsIgnoreCase(subject))
			{
				nindex = i;
				break;
			}
		}
		return nindex;
	}
	
	public final void reloadIfPending()
	{
		if (needReload)
		{
			// The flag is cleared before the request, so a second call does not start another
			// thread.
			needReload = false;
			requestSubjects();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Does the same reload as reloadIfPending, but only on gaining focus; losing focus leaves
		// the flag set.
		if (needReload && hasFocus)
		{
			needReload = false;
			requestSubjects();
		}
	}	
}
