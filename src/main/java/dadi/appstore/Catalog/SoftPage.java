/*
 * onCreate sets the static instance, the listener, the categories list and the handler, then calls
 * loadCategories. loadCategories turns each category node into a PhotoInfo, lays out one row per
 * category and starts SoftPageCacheThread. Finished icon replies then reach the handler as message
 * 2, tagged with their row id.
 */
package dadi.appstore.Catalog;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Category list built from AppConfig.softCateList. Only category icon downloads come back through
 * onData.
 */
public class SoftPage extends BaseActivity implements TaskListener {

	public static SoftPage instance = null;
	
	public TaskListener listener = null;
	
	List categories;
	
	ListView categoryList;
	
	ItemAdapter categoryAdapter;
	
	/**
	 * Attributes go into PhotoInfo fields with other names: id to title, name to author, num to
	 * url, logo to date, note to summary. A null child vector leaves the list with no rows.
	 */
	private void loadCategories() {
		
		Vector children = AppConfig.softCateList.getChildren();

		if (children != null) {
			
			for (int i = 0; i < children.size(); i++) {
				
				XmlNode item = (XmlNode) children.elementAt(i);
				
				PhotoInfo photo = new PhotoInfo();
				
				photo.title = item.getAttribute("id");
				
				photo.author = item.getAttribute("name");
				
				photo.url = item.getAttribute("num");
				
				photo.date = item.getAttribute("logo");
				
				photo.summary = item.getAttribute("note");
				
				categories.add(photo);
				
			}
		}
		
		setContentView(R.layout.softpage);
		
		categoryList = (ListView) findViewById(R.id.softcatelist);
		
		categoryAdapter = new ItemAdapter(this, null);
		
		categoryList.setCacheColorHint(0);
		
		categoryList.setDividerHeight(0);
		
		categoryList.setSelector(R.drawable.focus);
		
		Iterator iterator = categories.iterator();

		while (iterator.hasNext()) {
			
			PhotoInfo category = (PhotoInfo) iterator.next();
			
			// The last column shows num in parentheses, so num "12" becomes "(12)"; the thumbnail
			// is not set in this loop.
			categoryAdapter.addCateItem(category.thumbnail, category.author, category.summary, ("(" + category.url) + ")");
			
		}

		categoryList.setAdapter(categoryAdapter);
		
		categoryList.setOnItemClickListener(new SoftPageItemClickListener(this));
		
		new SoftPageCacheThread(this).start();
	}
	
	@Override
	public final int onStatus(DownloadTask task, int statusCode) {
	
		return 0;
	}

	@Override
	public final int onMessage(DownloadTask task, String returnCode, int countrySequence) {
		
		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {
		
		// Relative id 6 maps to row 0, 7 to row 1, and so on up to 9999; replies outside that
		// range are ignored.
		int page = task.type - pageIndex;

		// Relative ids from 6 on are category icon downloads
		if (page >= 6 && page < 10000) {
			
			String fileName = new StringBuilder(
					String.valueOf(FileUtil.resolvePath("cache/"))).append(task.title)
					.toString();
			
			Bundle bundle = new Bundle();
			
			bundle.putInt("id", task.type - pageIndex - 6);
			
			bundle.putString("filename", fileName);
			
			Message message = new Message();
			
			message.what = 2;
			
			message.setData(bundle);
			
			handler.sendMessage(message);

		}
		
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);									
		
		requestWindowFeature(1);
		
		getWindow().setFlags(128, 128);

		instance = this;
		
		listener = this;

		// categories must exist before loadCategories appends to it.
		categories = new ArrayList();
		
		handler = new SoftPageHandler(this);
		
		loadCategories();
		
	}

}
