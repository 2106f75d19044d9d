/*
 * Selects tab 1 on the shared GameChildPage, whichever view was clicked.
 */
package dadi.appstore.Catalog;

import android.view.View;

final class TabClickListener1 implements View.OnClickListener
{
	final GameChildPage page;
	
	TabClickListener1(GameChildPage gamechildpage)
	{
		page = gamechildpage;
	}

	@Override
	public final void onClick(View v)
	{
		page.selectTab(1);
	}
}
