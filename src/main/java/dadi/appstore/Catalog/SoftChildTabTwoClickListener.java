/*
 * Tab 2 header button: tapping it makes the soft child page show tab 2 through selectTab(2).
 */
package dadi.appstore.Catalog;

import android.view.View;

final class SoftChildTabTwoClickListener implements View.OnClickListener {
	SoftChildTabTwoClickListener(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onClick(View view) {
		page.selectTab(2);
	}

	final SoftChildPage page;
}
