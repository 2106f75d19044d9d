/*
 * Restyles the tab bar when the main tab changes: the tab in currentTab gets white text and its
 * plain icon, the new tab gets green text and its highlighted icon, and currentTab is updated. Tab
 * names must be integer strings 0 to 4 in icon order. Entering tab 3 also picks a manager sub-tab
 * from two shared AppConfig values.
 */
package dadi.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import dadi.aouu.Manager.ManagerPage;
import dadi.aouu.util.AppConfig;

final class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final MainPage page;
	
	MainTabChangeListener(MainPage page) {
		this.page = page;
	}
	
	@Override
	public final void onTabChanged(String tabName) {
		page.lastBackPressTime = 0;
		// Integer.valueOf throws NumberFormatException for a tab name that is not a number.
		int newTab = Integer.valueOf(tabName);
		TabWidget tabWidget = page.tabHost.getTabWidget();
		// restore the normal look of the previously selected tab
		View oldView = tabWidget.getChildTabViewAt(page.currentTab);
		TextView textView = (TextView) oldView.findViewById(R.id.textView1);
		textView.setTextColor(0xffffffff);
		ImageView imageView = (ImageView) oldView.findViewById(R.id.imageView1);
		if (page.currentTab == 0)
			imageView.setImageResource(R.drawable.homepage);
		else if (page.currentTab == 1)
			imageView.setImageResource(R.drawable.catalog);
		else if (page.currentTab == 2)
			imageView.setImageResource(R.drawable.search);
		else if (page.currentTab == 3)
			imageView.setImageResource(R.drawable.manager);
		else if (page.currentTab == 4)
			imageView.setImageResource(R.drawable.more);
		
		// Must be updated before the highlight below, which reads currentTab to choose the new
		// tab's icon.
		page.currentTab = newTab;
		
		// highlight the newly selected tab
		View newView = tabWidget.getChildTabViewAt(newTab);
		textView = (TextView) newView.findViewById(R.id.textView1);
		textView.setTextColor(0xff7d9c26);
		imageView = (ImageView) newView.findViewById(R.id.imageView1);
		if (page.currentTab == 0)
			imageView.setImageResource(R.drawable.homepage1);
		else if (page.currentTab == 1)
			imageView.setImageResource(R.drawable.catalog1);
		else if (page.currentTab == 2)
			imageView.setImageResource(R.drawable.search1);
		else if (page.currentTab == 3)
			imageView.setImageResource(R.drawable.manager1);
		else if (page.currentTab == 4)
			imageView.setImageResource(R.drawable.more1);
		
		oldView.invalidate();
		newView.invalidate();

		if (page.currentTab == 3) {
			if (ManagerPage.instance != null) {
				// Sub-tab 1 shows unless a badge was drawn or a pending sub-tab index is set (>=
				// 0); either of those opens sub-tab 0 and clears both values.
				if (!AppConfig.updateBadgeShown && AppConfig.pendingManagerTab < 0) {
					ManagerPage.instance.switchTab(1);
				} else {
					AppConfig.updateBadgeShown = false;
					ManagerPage.instance.switchTab(0);
					AppConfig.pendingManagerTab = -1;
				}
			}
		}
	}
}
