/*
 * Switches SuggestHomePage to the tapped tab, using the row position as the tab index; tapping the
 * current tab does nothing.
 */
package dadi.aouu.Menu;

import android.view.View;
import android.widget.AdapterView;

final class SuggestHomeItemClickListener implements AdapterView.OnItemClickListener {
	final SuggestHomePage page;
	
	SuggestHomeItemClickListener(SuggestHomePage page){
		this.page = page;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if(position != page.currentTab)
			page.switchTab(position);
	}
	
	
}
