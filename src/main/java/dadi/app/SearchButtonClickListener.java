/*
 * Search button handler that reads the field into page.keyword. Empty text shows a short toast on
 * MainPage.instance and stops; any other text empties lastId and runs the search.
 */
package dadi.app;

import android.view.View;
import android.widget.Toast;

final class SearchButtonClickListener implements View.OnClickListener
{
    final SearchPage page;
    
    SearchButtonClickListener(SearchPage searchPage) 
    {
        this.page = searchPage;
    }
    
    @Override
    public final void onClick(View view)
    {
  		page.keyword = page.searchEdit.getText().toString();
  		
  		// Only length zero is rejected, so text made only of spaces still searches.
  		if (page.keyword.length() == 0) 
  		{
  			Toast.makeText(MainPage.instance, "关键字不能为空", Toast.LENGTH_SHORT).show();	
  			
  			return;
  		}
  		
  		page.lastId = "";
  		
  		page.search(page.keyword);
    }     
}
