/*
 * Back button on the soft child page; tapping it calls switchContent(false, 0) on the catalog home
 * page.
 */
package dadi.appstore.Catalog;

import android.view.View;

final class SoftChildBackClickListener implements View.OnClickListener {
	SoftChildBackClickListener(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onClick(View view) {
		CatalogHomePage catalog = CatalogHomePage.instance;
		catalog.switchContent(false, 0);
	}

	final SoftChildPage page;
}
