/*
 * On each text change, filters MenuCardPage's contacts by the new text, then asks the page to
 * redraw its list. Code 14 shows the matches, and code 15 shows every contact when nothing
 * matches.
 */
package dadi.aouu.Menu;

import android.text.Editable;
import android.text.TextWatcher;

final class MenuCardTextWatcher implements TextWatcher {
	final MenuCardPage page;
	
	MenuCardTextWatcher(MenuCardPage page){
		this.page = page;
	}

	public final void afterTextChanged(Editable editable) {

	}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
		
	}

	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
		String s = text.toString();
		page.filterCards(s);
		if(page.filteredCards.size() >0){
			page.sendMessage(14, null);
		}
		else{
			page.sendMessage(15, null);
		}
	}

}
