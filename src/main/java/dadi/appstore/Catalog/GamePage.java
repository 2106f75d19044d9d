/*
 * Shows the game category list. onCreate registers the page as instance and as its own download
 * listener, then creates the category list and GamePageHandler. It then calls loadCategories,
 * which builds rows from AppConfig.gameCateList and starts GamePageIconLoader. Icon downloads
 * return through onData, which turns task types pageIndex+6 to pageIndex+9999 into a what-2
 * message carrying the row index and the cached file path.
 */
package dadi.appstore.Catalog;

import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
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
 *   游戏分类列表
 */
public class GamePage extends BaseActivity implements TaskListener{
	public static GamePage instance = null; 
	public TaskListener pageCallback = null;
	ItemAdapter categoryAdapter;
	ListView categoryList;
	List categories;
	
	@Override
	public final int onStatus(DownloadTask task, int status) {
		return 0;
	}
	
	/**
	 * Offset 6 maps to row 0, so offset 10 gives id 4. Other types are ignored, and 0 is returned
	 * either way.
	 */
	@Override
	public final int onData(DownloadTask task, byte[] data) {
		if ((task.type - this.pageIndex >= 6)
				&& (task.type - this.pageIndex < 10000)) {
			String filename = FileUtil.resolvePath("cache/") + task.title;
			Bundle d = new Bundle();
			d.putInt("id", task.type - this.pageIndex - 6);
			d.putString("filename", filename);
			Message msg = new Message();
			msg.what = 2;
			msg.setData(d);
			handler.sendMessage(msg);
		}
		return 0;
	}
	
	@Override
	public final int onMessage(DownloadTask task, String message, int code) {
		return 0;
	}
	
	/**
	 * 加载游戏分类资料
	 */
	private void loadCategories() {
		// Categories come from AppConfig.gameCateList. Having no children leaves the list
		// empty.
		Vector v = AppConfig.gameCateList.getChildren();
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				XmlNode it = (XmlNode) v.elementAt(i);
				PhotoInfo pi = new PhotoInfo();
				// PhotoInfo fields hold other data: title the id, author the name, url the num,
				// date the logo, summary the note.
				pi.title = it.getAttribute("id");
				pi.author = it.getAttribute("name");
				pi.url = it.getAttribute("num");
				pi.date = it.getAttribute("logo");
				pi.summary = it.getAttribute("note");
				categories.add(pi);
			}
		}
		
		// 显示游戏主页
		setContentView(R.layout.gamepage);
		categoryList = (ListView) findViewById(R.id.gamecatelist);
		categoryAdapter = new ItemAdapter(this, null);
		this.categoryList.setCacheColorHint(0);
		this.categoryList.setDividerHeight(0);
		this.categoryList.setSelector(R.drawable.focus);

		// Each row gets the thumbnail, the name, the note and the num value in parentheses; for
		// example, num 12 shows as (12).
		for (Iterator it = categories.iterator(); it.hasNext();) {
			PhotoInfo pi = (PhotoInfo) it.next();
			// pi.thumbnail is not assigned in this method. The icon loader starts only after the
			// adapter is attached.
			categoryAdapter.addCateItem(pi.thumbnail, pi.author, pi.summary, "("+pi.url+")");
		}
		this.categoryList.setAdapter(categoryAdapter);

		// 给分类列表安装点击事件响应器
		this.categoryList.setOnItemClickListener(new GamePageItemClickListener(this));
		// 异步加载分类图标
		new GamePageIconLoader(this).start();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// categories and handler must exist before loadCategories, which fills the list and starts
		// the icon loader.
		GamePage.instance = this;
		this.pageCallback = this;
		this.categories = new ArrayList();
		this.handler = new GamePageHandler(this);
		
		loadCategories();
	}

	
}
