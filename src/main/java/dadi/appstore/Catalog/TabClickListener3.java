/*
 * Selects tab 3 on the owning GameChildPage when any attached view is clicked.
 */
package dadi.appstore.Catalog;

import android.view.View;

 final class TabClickListener3 implements View.OnClickListener
{
	
	final GameChildPage page;
	TabClickListener3(GameChildPage gamechildpage)
	{
		page = gamechildpage;
	}

	@Override
	public final void onClick(View v)
	{
		page.selectTab(3);
	}
}
