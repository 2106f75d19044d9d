/*
 * Tab 1 header button: tapping it makes the soft child page show tab 1 through selectTab(1).
 */
package dadi.appstore.Catalog;

import android.view.View;

final class SoftChildTabOneClickListener implements View.OnClickListener {
	SoftChildTabOneClickListener(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onClick(View view) {
		page.selectTab(1);
	}

	final SoftChildPage page;
}
