/*
 * Touch listener that does nothing and returns false, so the touch is not consumed and normal
 * handling continues.
 */
package dadi.app;

import android.view.MotionEvent;
import android.view.View;

final class NoTouchListener implements View.OnTouchListener 
{
    final FlingGalleryActivity activity;
	
	NoTouchListener(FlingGalleryActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		return false;
	}
}
