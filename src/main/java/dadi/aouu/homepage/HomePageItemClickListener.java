/*
 * Switches the home page to the tapped tab; tapping the tab that is already open (position equal
 * to page.currentTab) does nothing.
 */
package dadi.aouu.homepage;

import android.view.View;
import android.widget.AdapterView;

final class HomePageItemClickListener implements AdapterView.OnItemClickListener {
	final HomePage page;

	HomePageItemClickListener(HomePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position != page.currentTab) {
			page.showTab(position);
		}
	}
}
