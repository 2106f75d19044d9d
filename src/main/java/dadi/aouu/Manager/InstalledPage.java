/*
 * Shows the apps held in MainPage.instance.appList with icon, name, installed version and new
 * version, and counts those with hasUpdate for the summary line. Rows are built in onCreate and
 * rebuilt by refreshList on each focus gain, including when ManagerPage returns to this tab.
 * Action 0 queues the app's record for download through MainPage, and action 1 opens the system
 * uninstall screen for its package.
 */
package dadi.aouu.Manager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.AppInfo;
import dadi.app.MainPage;
import dadi.app.R;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;

public class InstalledPage extends BaseActivity implements TaskListener {

	public static InstalledPage instance = null;

	public ListView listView;

	public int selectedPosition = 0;

	public InstalledAdapter adapter;

	public TextView summaryText;

	public PackageManager packageManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		setContentView(R.layout.installedage);

		instance = this;

		packageManager = getPackageManager();

		listView = (ListView) findViewById(R.id.listView1);
		summaryText = (TextView) findViewById(R.id.textView1);

		adapter = new InstalledAdapter(this, this);
		adapter.clear();

		int items = 0;

		// MainPage.instance must exist here, since the loop reads it directly.
		for (int i = 0; i < MainPage.instance.appList.size(); i++) {
			AppInfo info = (AppInfo) MainPage.instance.appList.get(i);

			if (info.hasUpdate)
				items++;

			adapter.add(info.icon, info.appName, info.versionName, info.newVersion,
					info.hasUpdate);
		}
		// Example: 3 apps, one of them with hasUpdate, show the counts 3 and 1.
		summaryText.setText("共有应用" + MainPage.instance.appList.size() + "个" + "，"
				+ "可更新" + items + "个");

		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setVerticalScrollBarEnabled(true);
		listView.setVerticalFadingEdgeEnabled(true);

		listView.setSelector(R.drawable.focus);
		listView.setOnItemClickListener(new InstalledItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As on the other manager pages, Back key down returns false without reaching super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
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

			refreshList();
		}
	}

	public final void refreshList() {

		// Cleared first, so repeated focus gains do not duplicate rows.
		adapter.clear();

		int items = 0;

		for (int i = 0; i < MainPage.instance.appList.size(); i++) {
			AppInfo info = (AppInfo) MainPage.instance.appList.get(i);

			if (info.hasUpdate)
				items++;

			adapter.add(info.icon, info.appName, info.versionName, info.newVersion,
					info.hasUpdate);

		}
		summaryText.setText("共有应用" + MainPage.instance.appList.size() + "个" + "，"
				+ "可更新" + items + "个");

		adapter.notifyDataSetChanged();

	}

	public final void onItemAction(int position, int actionId) {

		// position indexes appList directly, since rows are added in its order.
		selectedPosition = position;

		if (actionId == 0) {
			MessageRecord record = ((AppInfo) MainPage.instance.appList
					.get(selectedPosition)).record;

			MainPage.instance.addDownload(record, 0);
		} else if (actionId == 1) {

			// ACTION_DELETE with a package: URI asks the system to uninstall that package.
			Uri packageUri = Uri
					.parse("package:"
							+ ((AppInfo) MainPage.instance.appList.get(position)).packageName);
			Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);

			startActivity(intent);
		}
	}

}
