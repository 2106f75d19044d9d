/*
 * Switches the main tab host to tab 3, asks ManagerPage to show its tab 1 when an instance exists,
 * and then closes the ebook details page.
 */
package dadi.aouu.softdesc;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.Manager.ManagerPage;

final class ManagerTabListener implements View.OnClickListener {
	final ebookDetailsPage page;

	ManagerTabListener(ebookDetailsPage paramebookDetailsPage) {
		page = paramebookDetailsPage;
	}

	@Override
	public final void onClick(View paramView) {
		MainPage.instance.tabHost.setCurrentTab(3);
		if (ManagerPage.instance != null)
			ManagerPage.instance.switchTab(1);
		page.finish();
	}
}
