/*
 * Tab 3 header button: tapping it makes the soft child page show tab 3 through selectTab(3).
 */
package dadi.appstore.Catalog;

import android.view.View;

final class SoftChildTabThreeClickListener implements View.OnClickListener {
	SoftChildTabThreeClickListener(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onClick(View view) {
		page.selectTab(3);
	}

	final SoftChildPage page;
}
