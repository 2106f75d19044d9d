/*
 * Lists system notices stored in a local database. Each load reads every row into the shared
 * AppConfig.notices list as SettingsItem entries, then rebuilds the layout and adapter from that
 * list and wires item clicks to SystemNoticeItemClickListener. Loading runs on create and again on
 * each resume. moveNext and movePrevious step selectedIndex through the adapter, publish the
 * chosen notice in AppConfig.currentNotice and clamp at the ends.
 */
package dadi.aouu.Menu;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.image.NoticeDatabase;
import dadi.aouu.model.SettingsItem;
import dadi.aouu.util.AppConfig;

import java.util.List;

public class SystemNotice extends BaseActivity {
	
	public int selectedIndex = -1;
	public SystemNoticeAdapter adapter;
	
	private void loadNotices(){
		// The next line reads NoticeDatabase.instance, so building the database here must populate
		// it.
		if (NoticeDatabase.instance==null){
			NoticeDatabase db=new NoticeDatabase(this);
			db.ensureTable();
		}
		Cursor cursor=NoticeDatabase.instance.queryNotices();
		if (cursor!=null){
			// An empty query leaves AppConfig.notices as it was, so earlier notices are still
			// listed.
			if (cursor.getCount()>0){
				AppConfig.notices.clear();
				cursor.moveToFirst();
				int idIndex = cursor.getColumnIndex("notice_id");
				int isReadedIndex = cursor.getColumnIndex("notice_status");
				int titileIndex=cursor.getColumnIndex("s_t");
				int contentIndex=cursor.getColumnIndex("s_c");
				int dateIndex=cursor.getColumnIndex("s_d");
				do{
					SettingsItem item=new SettingsItem();
					item.key=cursor.getString(idIndex);					
					item.label=cursor.getString(titileIndex);
					item.value=cursor.getString(contentIndex);
					item.description=cursor.getString(dateIndex);
					item.enabled=(cursor.getInt(isReadedIndex)==1);
					
					AppConfig.notices.add(item);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		setContentView(R.layout.systemnotice );
		ListView listView=(ListView)this.findViewById(R.id.listView1);
		adapter=new SystemNoticeAdapter(this,this);
		
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setScrollbarFadingEnabled(true);
		listView.setVerticalScrollBarEnabled(true);
		
		for (SettingsItem item:(List<SettingsItem>)AppConfig.notices){
			adapter.addNotice(item);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SystemNoticeItemClickListener(this));
		
	}
	
	public final boolean moveNext(){
		selectedIndex ++;
		if (selectedIndex >= 0 && selectedIndex < adapter.getCount()) {
			AppConfig.currentNotice=adapter.getNotice(selectedIndex);
			return true;
		}else{
			// Past the end the index is clamped to the last item and false is returned; with 3
			// items at index 2, it moves to 3, fails and resets to 2. With an empty adapter it
			// becomes -1.
			selectedIndex=adapter.getCount()-1;
			return false;
		}
	}
	
	public final boolean movePrevious(){		
		selectedIndex --;
		if (selectedIndex >= 0 && selectedIndex < adapter.getCount()) {
			AppConfig.currentNotice=adapter.getNotice(selectedIndex);
			return true;
		}else{
			// Before the start the index resets to 0 and false is returned, even when the adapter
			// is empty.
			selectedIndex=0;
			return false;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		handler=new SystemNoticeHandler(this);
		loadNotices();
		instance=this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (instance!=null){
			loadNotices();
		}
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
        	adapter.notifyDataSetChanged();
        }
    }
	
	public static SystemNotice instance=null;
	
}
