/*
 * Any touch hides the page's imageLayout, clears the firstShake setting and saves the settings.
 * Returning true marks the touch consumed, and each event of a gesture repeats the save.
 */
package dadi.app;

import android.view.MotionEvent;
import android.view.View;

import dadi.aouu.util.AppSettings;

final class HideOnTouchListener implements View.OnTouchListener
{
    final SearchPage page;

    HideOnTouchListener(SearchPage searchPage) 
    {
        this.page = searchPage;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
    	page.imageLayout.setVisibility(View.GONE);
    	
		AppSettings.getInstance().firstShake = false;
		
		AppSettings.save(page);
		
    	return true;
    }
}
