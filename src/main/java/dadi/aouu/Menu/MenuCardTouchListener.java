/*
 * Takes no action on any touch event for MenuCardPage and returns false, so the touch is never
 * consumed.
 */
package dadi.aouu.Menu;

import android.view.MotionEvent;
import android.view.View;

final class MenuCardTouchListener implements View.OnTouchListener {
	final MenuCardPage page;
	
	MenuCardTouchListener(MenuCardPage page){
		this.page = page;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == event.ACTION_UP) {
		} else if (event.getAction() == event.ACTION_MOVE) {
			
		}
		return false;
	}
	
}
