/*
 * Click listener that keeps a search page reference but does nothing on any click.
 */
package dadi.app;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener 
{
    final SearchPage page;
    
    EmptyClickListener(SearchPage searchPage) 
	{
		this.page = searchPage;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// 不做任何处理
	}
}
