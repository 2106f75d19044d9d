/*
 * Records the selected position in the page's pageIndex3, the same field the item click listener
 * sets; clearing the selection leaves it unchanged.
 */
package dadi.app;

import android.view.View;
import android.widget.AdapterView;

final class FirstPageItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	final FirstPage page;

	FirstPageItemSelectedListener(FirstPage firstPage)
	{
		this.page = firstPage;
	}

	@Override
	public final void onItemSelected(AdapterView view, View rootView, int selectedIndex, long l)
	{
		page.pageIndex3 = selectedIndex;
	}

	@Override
	public final void onNothingSelected(AdapterView view)
	{
	}
}
