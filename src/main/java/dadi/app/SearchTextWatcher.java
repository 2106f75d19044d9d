/*
 * Watches the search field and sends code 2 to the page whenever its text becomes empty, the same
 * code ClearSearchClickListener sends. The before and after callbacks do nothing.
 */
package dadi.app;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher 
{
    final SearchPage page;
    
    SearchTextWatcher(SearchPage searchPage) 
    {
        this.page = searchPage;
    }
    
    @Override
	public final void afterTextChanged(Editable s) 
	{
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Fires on each change that leaves the text empty, for example deleting the last character
		// or setting empty text.
		if (s.toString().length() == 0)
		{
			page.sendMessage(2, null);
		}
	}
}
