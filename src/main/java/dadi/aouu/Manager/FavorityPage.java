/*
 * Lists saved favourites. Each value in CollectPrefs is parsed into a MessageRecord and shown as a
 * FavoriteAdapter row with an icon, receiver as the name, messageType and a size formatted from
 * subject. onCreate builds the rows with icons loaded at once. refreshList, run on each focus
 * gain, reloads the prefs, adds rows with no icon and starts FavoriteLoaderThread. onData turns
 * icon downloads into what = 2 messages for handler3. Row action 0 asks MainPage to download the
 * record, and action 1 asks before deleting.
 */
package dadi.aouu.Manager;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.MainPage;
import dadi.app.R;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.CollectPrefs;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavorityPage extends BaseActivity implements TaskListener {

	public static FavorityPage instance = null;

	public List favorites;

	public TextView statusText;

	public ListView listView;

	public FavoriteAdapter adapter;

	public Handler handler3;

	/**
	 * Stays -1 until action 1 picks a row for the delete dialog.
	 */
	public int selectedPosition = -1;

	DialogInterface.OnClickListener deleteConfirmListener = new FavoriteDeleteListener(
			this);

	DialogInterface.OnClickListener deleteCancelListener = new FavoriteCancelListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.favoritypage);
		instance = this;

		favorites = new ArrayList();

		listView = (ListView) findViewById(R.id.listView1);
		statusText = (TextView) findViewById(R.id.textView1);
		adapter = new FavoriteAdapter(this, this);

		loadFavorites();

		for (int i = 0; i < favorites.size(); i++) {

			MessageRecord info = (MessageRecord) favorites.get(i);
			Bitmap bitmap = SizeFormatter
					.loadBitmap(((MessageRecord) favorites.get(i)).time);

			// Long.parseLong throws on a non-numeric subject, and onCreate has no catch around it.
			adapter.addItem(bitmap, info.receiver, info.messageType,SizeFormatter.format(Long.parseLong(info.subject)));
		}
		statusText.setText("共有应用:" + (favorites.size()) + "个");

		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(true);
		listView.setVerticalFadingEdgeEnabled(true);

		listView.setSelector(R.drawable.focus);

		listView.setOnItemClickListener(new FavoriteItemClickListener(this));

		handler3 = new FavoriteHandler(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void loadFavorites() {

		// size is read first because remove(0) shrinks the list; the loop empties it.
		int size = favorites.size();
		for (int i = 0; i < size; i++) {
			favorites.remove(0);
		}

		try {

			Map map = CollectPrefs.instance.prefs.getAll();
			Iterator it = map.keySet().iterator();

			while (it.hasNext()) {
				try {
				String key = (String) it.next();
				// put returns the replaced value, which is the stored record string.
				String str = (String) map.put(key, "");

				MessageRecord record = MessageRecord.parse(str);

				favorites.add(record);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			map.clear();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int onData(dadi.aouu.download2.DownloadTask task, byte[] b)
	{
		// pageIndex is inherited. Example: pageIndex 100 and type 108 give index 8, sent as id 2;
		// index 6 to 99 maps to ids 0 to 93.
		int index = task.type - pageIndex;
		// icon downloads are numbered from 6 on
		if (index >= 6 && index < 100)
		{
			// The file is looked up in the cache folder under the task title.
			String fileName = FileUtil.resolvePath("cache/") + task.title;

			Bundle bundle = new Bundle();
			bundle.putInt("id", index - 6);
			bundle.putString("filename", fileName);

			Message message = new Message();
			message.what = 2;
			message.setData(bundle);
			handler3.sendMessage(message);
		}

		return 0;
	}

	@Override
	public final int onMessage(dadi.aouu.download2.DownloadTask task,
			String message, int code) {

		return 0;
	}

	@Override
	public final int onStatus(dadi.aouu.download2.DownloadTask task, int status) {

		return 0;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			active = true;

			refreshList();
		} else {
			active = false;
		}
	}

	public final void refreshList() {

		// Rows are cleared before the reload, so the list is rebuilt from the prefs each time.
		adapter.clearItems();

		loadFavorites();

		for (int i = 0; i < favorites.size(); i++) {
			MessageRecord info = (MessageRecord) favorites.get(i);


			String size = SizeFormatter.format(Long
					.parseLong(info.subject));

			// Icons are null here, unlike in onCreate; FavoriteLoaderThread is started with this
			// page afterwards.
			adapter.addItem(null, info.receiver,info.messageType , size);
		}
		
		FavoriteLoaderThread thread = new FavoriteLoaderThread(this);
		
		thread.start();
		
		adapter.notifyDataSetChanged();

	}

	public final void onItemAction(int position, int actionId) {
		if (actionId == 0) {
			
			// position indexes favorites, which matches the rows because both are filled in the
			// same order.
			MessageRecord info = (MessageRecord) favorites.get(position);
			
			MainPage.instance.addDownload(info, 0);
			
		} else if (actionId == 1) {
			selectedPosition = position;
			// The choice dialog runs on MainPage.instance, and the row index is kept in
			// selectedPosition for the listeners.
			DialogHelper.showChoiceDialog(MainPage.instance, "确认删除收藏，"
					+ ((MessageRecord) favorites.get(selectedPosition)).receiver
					+ " ?", deleteConfirmListener, deleteCancelListener, "确定", "取消");
		}
	}

}
