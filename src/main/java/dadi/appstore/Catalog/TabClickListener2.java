/*
 * Selects tab 2 on the owning GameChildPage when any attached view is clicked.
 */
package dadi.appstore.Catalog;

import android.view.View;

 final class TabClickListener2 implements View.OnClickListener
{
	
	final GameChildPage page;
	TabClickListener2(GameChildPage gamechildpage)
	{
		page = gamechildpage;
	}

	@Override
	public final void onClick(View v)
	{
		page.selectTab(2);
	}
}
