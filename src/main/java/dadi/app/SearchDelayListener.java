/*
 * On a shake, sends code 1000 to the search page when its tableLayout exists and it is not busy.
 * It then sets busy, so later shakes are ignored while busy stays true.
 */
package dadi.app;

import dadi.aouu.util.ShakeListener;

final class SearchDelayListener implements ShakeListener 
{
    final SearchPage page;
	
	SearchDelayListener(SearchPage searchPage) 
	{
		this.page = searchPage;
	}
	
	@Override
	public final void onShake()
	{
		if (page.tableLayout != null && !page.busy)
		{
			page.sendMessage(1000, null);
			
			page.busy = true;
		}
	}
}
