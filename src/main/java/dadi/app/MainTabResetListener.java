/*
 * Dialog button handler that dismisses the dialog, clears the activated setting, and reselects the
 * page's current tab in the tab host.
 */
package dadi.app;

import android.content.DialogInterface;

import dadi.aouu.util.AppSettings;

final class MainTabResetListener implements DialogInterface.OnClickListener {
	final MainPage page;
	
	MainTabResetListener(MainPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppSettings.getInstance().setActivated(false);
		page.tabHost.setCurrentTab(page.currentTab);
	}
}
