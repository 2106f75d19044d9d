/*
 * Click listener on EbookChildPage that asks CatalogHomePage to switch back to content 0, passing
 * false as the first argument.
 */
package dadi.appstore.Catalog;

import android.view.View;

final class HomeRefreshClick implements View.OnClickListener {
	final EbookChildPage page;

	HomeRefreshClick(EbookChildPage page) {
		this.page = page;
	}

	public final void onClick(View view) {
		CatalogHomePage.instance.switchContent(false, 0);
	}
}
