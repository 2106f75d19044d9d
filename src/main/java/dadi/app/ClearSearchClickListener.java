/*
 * Clears the search field, then sends code 2 with no data through the search page's sendMessage.
 */
package dadi.app;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener
{
    final SearchPage page;
    
    ClearSearchClickListener(SearchPage searchPage) 
    {
        this.page = searchPage;
    }
    
    @Override
    public final void onClick(View view)
    {
  		page.searchEdit.setText("");
		
		page.sendMessage(2, null);
    }
}
