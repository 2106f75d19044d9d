/*
 * Switches the manager page to the tab at the tapped position and ignores taps on the tab already
 * shown.
 */
package dadi.aouu.Manager;

import android.view.View;
import android.widget.AdapterView;

final class ManagerItemClickListener implements AdapterView.OnItemClickListener {
	final ManagerPage page;
	ManagerItemClickListener(ManagerPage page)
	{
		super();
		this.page=page;
	}
	public final void onItemClick(AdapterView l, View v, int p, long id) {
		if (p != page.currentTab)
			page.switchTab(p);
	}
}
