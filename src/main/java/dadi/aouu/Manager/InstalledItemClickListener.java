/*
 * Launches the app behind a tapped row. The row index picks an entry from MainPage's shared app
 * list, and unless that entry is this app itself, the package manager's launch intent for it is
 * started.
 */
package dadi.aouu.Manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.app.AppInfo;
import dadi.app.MainPage;

final class InstalledItemClickListener implements AdapterView.OnItemClickListener {
	final InstalledPage page;
	InstalledItemClickListener(InstalledPage page)
	{
		super();
		this.page=page;
	}
	public final void onItemClick(AdapterView l, View v, int p, long id) {
		try {
					String currentPackageName = page.getPackageName();
					AppInfo info = (AppInfo) MainPage.instance.appList.get(p);
					if (!info.packageName.equalsIgnoreCase(currentPackageName)) {
						Intent it = page.packageManager
								.getLaunchIntentForPackage(info.packageName);
						// Packages without a launch intent give null and are skipped.
						if (it != null) {
							page.startActivity(it);
							
						}
					}
				} catch (Exception e) {
					// Any exception in the lookup or launch is only logged.
					e.printStackTrace();
				}
	}
	
	
}
