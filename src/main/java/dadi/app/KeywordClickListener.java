/*
 * Clicking a keyword view searches for it. The view's tag indexes page.keywords, that keyword is
 * put in the search field, lastId is emptied and the search runs.
 */
package dadi.app;

import android.view.View;
import android.widget.TextView;

final class KeywordClickListener implements View.OnClickListener 
{
    final SearchPage page;
    
    KeywordClickListener(SearchPage searchPage) 
    {
        this.page = searchPage;
    }
    
    @Override
    public final void onClick(View view)
    {
  		// The tag must be a decimal string; otherwise Integer.valueOf throws
  		// NumberFormatException.
  		String tag = ((TextView)view).getTag().toString();
		
		page.searchEdit.setText(page.keywords.get(Integer.valueOf(tag).intValue()));
		
		page.keyword = page.searchEdit.getText().toString();
		
		page.lastId = "";
		
		page.search(page.keyword);
    }    
}
