package dadi.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final FlingGallery gallery;

	GalleryGestureListener(FlingGallery flingGallery)
	{
		gallery = flingGallery;
	}

	/**
	 * Detects the start of user interaction with this view.
	 */
	@Override
	public final boolean onDown(MotionEvent event)
	{
		gallery.isDragging = true;
		gallery.flingDirection = 0;
		
		return true;
	}

	/**
	 * Pages to the previous/next view on a fast horizontal fling.
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		boolean result = false;
		
		// These literals repeat maxVerticalDrift, minFlingDistance and minFlingVelocity; changing
		// the fields does not change them.
		if (Math.abs(e1.getY() - e2.getY()) > 250.0F) 
		{
			// too much vertical movement, not a horizontal fling
		} 
		else 
		{
			// horizontal fling right motion
			if ((e2.getX() - e1.getX() > 120.0F) && (Math.abs(velocityX) > 400.0F)) 
			{
				// A swipe to the right pages back, a swipe to the left pages forward.
				gallery.scrollPrevious();
			}
			
			// horizontal fling left motion
			if ((e1.getX() - e2.getX() > 120.0F) && (Math.abs(velocityX) > 400.0F)) 
			{			
				gallery.scrollNext();
			}
		}
		
		return result;
	}

	@Override
	public final void onLongPress(MotionEvent event)
	{
		gallery.flingDirection = 0;
		// A long press settles the panes back on the current view.
		gallery.advance(FlingGalleryActivity.instance);
	}

	/**
	 * Translates a scroll motion into a 1:1 offset of the stack of views.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// only while the finger is moving
		if (e2.getAction() == 2) 
		{
			// The first move of a drag records the start time and offset; later moves are measured
			// from them.
			if (!gallery.dragStarted)
			{
				gallery.isDragging = true;
				gallery.dragStarted = true;
				gallery.flingDirection = 0;
				gallery.dragStartTime = System.currentTimeMillis();
				gallery.dragStartOffset = gallery.panes[gallery.currentViewIndex].getScroll();
			}
			
			// limit the drag distance to what the animation speed allows for the elapsed time
			float boundaryThreshold = (gallery.viewWidth / (gallery.animDuration / 1000f)) 
				* ((System.currentTimeMillis() - gallery.dragStartTime) / 1000f);
			
			float scrollX = (e1.getX() - e2.getX());
			
			if (scrollX < (boundaryThreshold * -1))
			{
				scrollX = (boundaryThreshold * -1);
			}
			
			if (scrollX > boundaryThreshold)
			{
				scrollX = boundaryThreshold;
			}
			
			int scrollDistance = Math.round(scrollX + gallery.dragStartOffset);
			
			// The total offset is held within one view width either way.
			if (scrollDistance >= gallery.viewWidth)
			{
				scrollDistance = gallery.viewWidth;
			}
			
			if (scrollDistance <= (gallery.viewWidth * -1))
			{
				scrollDistance = (gallery.viewWidth * -1);
			}
	
			gallery.panes[0].setScrollOffset(scrollDistance, gallery.currentViewIndex);
			gallery.panes[1].setScrollOffset(scrollDistance, gallery.currentViewIndex);
			gallery.panes[2].setScrollOffset(scrollDistance, gallery.currentViewIndex);
		}
		
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent event)
	{
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		gallery.flingDirection = 0;
		return false;
	}
}
