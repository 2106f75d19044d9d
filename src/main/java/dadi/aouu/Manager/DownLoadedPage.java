/*
 * Shows the download list. Saved entries from DownloadCollectPrefs are rebuilt into DownloadTask
 * objects, and unfinished ones are handed to DownloadManager. refreshList then turns the sorted
 * tasks into TaskAdapter rows. The static instance, the tasks list and handler2, which
 * DownloadManager also receives, are shared with the listener and handler objects built in
 * onCreate. Row actions in onItemAction toggle selection, open or install a finished file, resume,
 * pause, confirm deletion or open a details page. Each action reads tasks and adapter at the same
 * position, which lines up because refreshList adds rows in the order of tasks.
 */
package dadi.aouu.Manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import dadi.aouu.download.DownloadManager;
import dadi.aouu.download.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.DownloadCollectPrefs;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownLoadedPage extends BaseActivity implements TaskListener {

	/**
	 * Set in onCreate so other classes can reach the live page; it stays null until then.
	 */
	public static DownLoadedPage instance = null;

	/**
	 * Raw list of DownloadTask objects; refreshList sorts it in place, so its order matches the
	 * adapter rows.
	 */
	public List tasks;

	public TextView statusText;

	public ListView listView;

	public TaskAdapter adapter;

	public Handler handler2;

	/**
	 * Row chosen for the delete dialog by action 3; public so the dialog listeners built with this
	 * page can read it.
	 */
	public int selectedPosition = 0;

	public long lastTime = 0;

	/**
	 * "-1" means no row is selected. Otherwise it holds the selected task's info.sender, so the
	 * selection survives the re-sorting in refreshList.
	 */
	public String selectedId = "-1";

	DialogInterface.OnClickListener deleteConfirmListener = new DeleteConfirmListener(
			this);

	DialogInterface.OnClickListener deleteCancelListener = new CancelListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.downloadedpage);

		instance = this;

		tasks = new ArrayList();

		listView = (ListView) findViewById(R.id.listView1);
		statusText = (TextView) findViewById(R.id.textView1);
		adapter = new TaskAdapter(this, this);
		// Shows DownloadManager's count for now; refreshList below replaces it with the size of
		// tasks.
		statusText.setText("共有任务：" + DownloadManager.instance.tasks.size()
				+ "个");

		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(true);
		listView.setSelector(R.drawable.focus);
		listView.setVerticalFadingEdgeEnabled(true);
		listView.setOnItemClickListener(new ItemClickListener(this));

		handler2 = new DownloadHandler(this);
		DownloadManager.instance.setHandler(handler2);

		// tasks must be filled before refreshList, which builds every row from it.
		loadTasks();

		refreshList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key down returns false without calling super, so this page does not run the default
		// Back handling itself.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rebuilds tasks from the saved entries and queues the unfinished ones. An exception skips
	 * only the entry that caused it. Causes include a value with no "%&%", a
	 * non-numeric number, or a zero size in the division.
	 */
	private void loadTasks() {
		try {

			Map map = DownloadCollectPrefs.instance.prefs.getAll();
			Iterator it = map.keySet().iterator();

			while (it.hasNext()) {
				try {
				String key = (String) it.next();
				// Map.put returns the value it replaces, which is how the stored string is read
				// here.
				String str = (String) map.put(key, "");

				// stored as downloadedBytes%&%record
				String[] s = str.split("%&%");

				DownloadTask task = new DownloadTask();

				task.downloadedBytes = Long.parseLong(s[0]);

				task.info = MessageRecord.parse(s[1]);

				task.totalBytes = Long.parseLong(task.info.subject);
				// Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50, so the task is
				// set paused and queued below.
				task.percent = (int) ((task.downloadedBytes * 100) / task.totalBytes);

				// state: 2 idle, 3 paused, 4 finished
				task.state = 2;
				task.priority = 0;
				task.retryCount = 0;

				// Bytes at or past the total, such as 1100 of 1000, count as finished and are not
				// queued.
				if (task.percent >= 100) {
					task.state = 4;
				} else {
					task.state = 3;
				}

				// lastBytes holds a time in milliseconds, stamped at load just as addTask does.
				task.lastBytes = System.currentTimeMillis();

				tasks.add(task);

				if (task.percent < 100) {
					DownloadManager.instance.queueTask(task);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int onData(dadi.aouu.download2.DownloadTask task, byte[] b) {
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
			// active is inherited; gaining focus also rebuilds the rows so they show the current
			// state of tasks.
			active = true;
			refreshList();
		} else {
			active = false;
		}
	}

	public final void refreshList() {

		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = (DownloadTask) tasks.get(i);
			// info.receiver is what gets passed as the package name.
			String packageName = ((DownloadTask) tasks.get(i)).info.receiver;

			// Without MainPage, every task is marked as not installed.
			task.active = MainPage.instance != null ? MainPage.instance
					.isInstalledPackage(packageName) : false;
		}

		// Sorts tasks itself, not a copy, so later lookups by position in onItemAction hit the
		// same task as the row.
		Collections.sort(tasks, new TaskComparator(this));

		// Rows are rebuilt from scratch on each call.
		adapter.clearTasks();
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = (DownloadTask) tasks.get(i);

			Bitmap bitmap = null;

			// A cached avatar wins; otherwise the icon is loaded from info.time.
			if (task.info.avatar != null)
				bitmap = task.info.avatar;
			else
				bitmap = SizeFormatter.loadBitmap(task.info.time);

			String size = SizeFormatter.format(task.totalBytes);

			// Finished tasks always pass false for the paused flag; others pass true when state is
			// 3 or more.
			if (task.percent >= 100) {
				adapter.addTask(task.info.sender, bitmap, task.info.receiver, size,
						task.percent, false, task.info.extra6, task.active);
			} else {
				adapter.addTask(task.info.sender, bitmap, task.info.receiver, size,
						task.percent, (task.state >= 3),
						task.info.extra6, task.active);
			}

			// Restores the highlight on the row just added, whose index is getCount() - 1.
			if (selectedId.equals(task.info.sender)) {
				adapter.setSelectedPosition(adapter.getCount() - 1);
			}
		}
		statusText.setText("共有任务：" + tasks.size() + "个");
		adapter.notifyDataSetChanged();

	}

	/**
	 * actionId codes: 1 toggles selection, 2 opens or installs the file, 21 resumes, 22 pauses, 3
	 * asks to delete, 4 shows details. Every action but 1 first clears any selection on the row.
	 */
	public final void onItemAction(int position, int actionId) {

		// Read before any change, so actions 21 and 22 act on this row's id; what counts as valid
		// is decided in TaskAdapter.
		String id = adapter.getIdIfValid(position);

		if (actionId == 1) {
			if (adapter.isSelected(position)) {
				selectedId = "-1";
				adapter.clearSelection(position);
			} else {
				selectedId = adapter.getIdAt(position);
				adapter.setSelectedPosition(position);
			}

			// Selection changes are not redrawn here; a what = 1 message is posted to handler2
			// instead.
			Message message = new Message();
			message.what = 1;
			handler2.sendMessage(message);

		} else if (actionId == 2) {

			if (adapter.isSelected(position)) {
				selectedId = "-1";
				adapter.clearSelection(position);
			}

			// The characters \ / : * ? " < > | are stripped from the title, so a title "a/b:c" of
			// a type other than "4" becomes downLoad/abc.apk before resolvePath.
			String filename = FileUtil.resolvePath("downLoad/"
					+ ((TaskItem) adapter.tasks.get(position)).title
							.replaceAll("\\\\|/|:|\\*|\\?|\"|<|>|\\|", "")
					+ (((TaskItem) adapter.tasks.get(position)).fileType
							.equals("4") ? ".txt" : ".apk"));

			// 电子书直接打开，应用通过隐式Intent安装
			if (((TaskItem) adapter.tasks.get(position)).fileType
					.equals("4")) {
				FileUtil.openFile(this, new File(filename), filename);
			} else {
				FileUtil.prepareFile(filename);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + filename),
						"application/vnd.android.package-archive");
				startActivityForResult(intent, 0);
			}

		} else if (actionId == 21) {
			if (adapter.isSelected(position)) {
				selectedId = "-1";
				adapter.clearSelection(position);
			}

			// The manager is updated first, then the task is set to state 2 and its row is
			// resumed.
			DownloadManager.instance.promoteTask(id);
			((DownloadTask) tasks.get(position)).state = 2;

			adapter.resumeTaskAt(position);
			adapter.notifyDataSetChanged();

		} else if (actionId == 22) {
			if (adapter.isSelected(position)) {
				selectedId = "-1";
				adapter.clearSelection(position);
			}

			// Suspends in the manager, then marks the row and the task as paused (state 3) before
			// redrawing.
			DownloadManager.instance.suspendTask(id);

			adapter.pauseTaskAt(position);
			((DownloadTask) tasks.get(position)).state = 3;
			adapter.notifyDataSetChanged();

		} else if (actionId == 3) {
			if (adapter.isSelected(position)) {
				selectedId = "-1";
				adapter.clearSelection(position);
			}

			selectedPosition = position;
			// The dialog's "同时删除文件" box opens unchecked, and so does the value it sets.
			AppConfig.exitChecked = false;
			// The dialog is shown on MainPage.instance rather than on this page; the two listeners
			// handle the answer.
			DialogHelper.showConfirmDialog(MainPage.instance,
					deleteConfirmListener, deleteCancelListener, "确认删除，"
							+ ((DownloadTask) tasks.get(position)).getFileName()
							+ " ?", "删除");

		} else if (actionId == 4) {

			if (adapter.isSelected(position)) {
				selectedId = "-1";
				adapter.clearSelection(position);
			}

			MessageRecord info = ((DownloadTask) tasks.get(position)).info;

			// The details pages read the product from AppConfig statics, so every field is copied
			// before startActivity.
			AppConfig.productId = info.sender;
			AppConfig.productName = info.receiver;
			// Long.parseLong throws if subject is not numeric, and nothing in this method catches it.
			AppConfig.productSize = SizeFormatter.format(Long
					.parseLong( info.subject));
			AppConfig.productIcon = SizeFormatter.loadBitmap(info.time);
			AppConfig.productIconSource = info.time;
			AppConfig.downloadCount = info.messageType;
			AppConfig.productStatus = info.status;
			AppConfig.productVersion = info.extra5;
			AppConfig.productRating = info.extra3;
			AppConfig.productTime = info.extra2;
			AppConfig.productDesc = info.extra4;
			AppConfig.productSizeRaw = info.subject;

			AppConfig.productType = info.extra6;

			// extra6 "4" selects the ebook details page; any other value selects the app details
			// page.
			if (AppConfig.productType.equals("4")) {
				Intent intent = new Intent(DownLoadedPage.this,
						ebookDetailsPage.class);

				startActivity(intent);
			} else {
				Intent intent = new Intent(DownLoadedPage.this,
						SoftDetailsPage.class);

				startActivity(intent);
			}
		}

	}

	public final void addTask(DownloadTask task) {
		// Appends to tasks and posts what = 0 to handler2 instead of touching the adapter here.
		task.lastBytes = System.currentTimeMillis();

		tasks.add(task);

		Message message = new Message();
		message.what = 0;
		handler2.sendMessage(message);
	}

	/**
	 * Matches on info.sender, ignoring case. A null or empty list gives false.
	 */
	public final boolean containsTask(DownloadTask task) {
		if (tasks == null || tasks.size() <= 0)
			return false;
		for (int i = 0; i < tasks.size(); i++) {
			if (((DownloadTask) tasks.get(i)).info.sender
					.equalsIgnoreCase(task.info.sender))
				return true;
		}
		return false;
	}

	/**
	 * The task is removed from DownloadManager and the saved prefs by info.sender before the file
	 * step, so those removals stand even if the file step fails.
	 */
	public final void deleteTask(DownloadTask task) {

		try {
			DownloadManager.instance.removeTask(task.info.sender);
			DownloadCollectPrefs.instance.remove(task.info.sender);

			String fileName = "";

			// The extension comes from the task passed in: "4" is an ebook.
			if (task.info.extra6.equals("4"))
				fileName = "downLoad/" + task.getFileName() + ".txt";
			else
				fileName = "downLoad/" + task.getFileName() + ".apk";

			String filename = FileUtil.resolvePath(fileName);

			File file = new File(filename);
			// File.delete returns false rather than throwing when there is no file, and the result
			// is not used.
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
