/*
 * Turns list item clicks into tab switches on the catalog page, using the clicked position as the
 * tab index.
 */
package dadi.appstore.Catalog;

import android.view.View;
import android.widget.AdapterView;

final class CatalogItemClickListener
	implements AdapterView.OnItemClickListener
{
	
	CatalogItemClickListener(CatalogPage catalogpage)
	{
		page = catalogpage;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Clicking the tab already shown does nothing.
		if(i != page.currentTab)
			page.switchTab(i);
	}

	final CatalogPage page;
}
