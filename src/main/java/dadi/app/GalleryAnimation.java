/*
 * Animation that slides the gallery's three panes to rest around one pane slot. setIndex takes
 * that slot's current scroll as the start and computes a target, applyTransformation moves panes
 * by the interpolated fraction of the difference, and getTransformation snaps every pane to the
 * target when frames run out. It shares the gallery's isDragging and dragStarted flags, and a drag
 * that begins mid-run ends the animation early.
 */
package dadi.app;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class GalleryAnimation extends Animation
{
    final FlingGallery gallery;
    
	/**
	 * True from setIndex until the final frame; only while it is true does a slot change in
	 * setIndex snap panes first.
	 */
	private boolean running = false;
	
	/**
	 * Pane slot, 0 to 2, that offsets are computed around; it is passed to every setScrollOffset
	 * call.
	 */
	private int currentIndex = 0;
	
	/**
	 * Set together in setIndex, where scrollDelta is always targetOffset minus startOffset.
	 */
	private int startOffset = 0;
	private int targetOffset = 0;
	private int scrollDelta = 0;
	
	public GalleryAnimation(FlingGallery flingGallery) 
	{
		this.gallery = flingGallery;
	}
	
	public final void setIndex(int index) 
	{
		if (currentIndex != index)
		{
			// set dependent on direction of change
			if (running) 
			{
				// True when "the new slot is the one before the current slot" agrees with "the
				// running delta is negative"; for example, a forward change during a run with a
				// delta of zero or more also counts.
				boolean sameDirection = (((index == FlingGallery.previousViewIndex(currentIndex)) ? 1 : -1) == (scrollDelta < 0 ? 1 : -1));
				
				// snap the panes to the end of the running animation
				if (sameDirection) 
				{
					// Panes jump to the old target under the old slot, so the new run starts from
					// a settled position rather than mid-slide.
					gallery.panes[0].setScrollOffset(targetOffset, currentIndex);
					gallery.panes[1].setScrollOffset(targetOffset, currentIndex);
					gallery.panes[2].setScrollOffset(targetOffset, currentIndex);
				}
			}
			
			currentIndex = index;
		}
		
		// current horizontal offset is the starting point
		startOffset = gallery.panes[currentIndex].getScroll();
		
		// target offset of the current pane relative to itself
		int i = gallery.viewWidth + gallery.scrollOffset;
		int targetOffsetTemp = 0;
		
		if (currentIndex == FlingGallery.previousViewIndex(currentIndex))
		{
			targetOffsetTemp = i;
		}
		
		if (currentIndex == FlingGallery.nextViewIndex(currentIndex))
		{
			targetOffsetTemp = i * -1;
		}
	
		targetOffset = targetOffsetTemp;
		// For example, a start scroll of 120 with a target of 0 gives a delta of -120.
		scrollDelta = targetOffset - startOffset;
		
		// Duration and interpolator are read from the gallery on each call, so changes to
		// animDuration apply to the next run.
		setDuration(gallery.animDuration);
		
		setInterpolator(gallery.interpolator);
		
		running = true;
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		// Clamps the fraction at 1 so an interpolator that overshoots cannot carry panes past the
		// target.
		float scrollPos = ((interpolatedTime > 1.0f) ? 1.0f : interpolatedTime);
		// For example, start 120, delta -120 and fraction 0.5 give an offset of 60.
		int offset = startOffset + (int)(scrollDelta * scrollPos);
		
		for (int i = 0; i < 3; i++)
		{
			// moving with a positive delta: every pane except the "next" one
			boolean movePositive = ((scrollDelta > 0) && (i != FlingGallery.nextViewIndex(currentIndex)));
			
			// moving with a negative delta: every pane except the "previous" one
			boolean moveNegative = ((scrollDelta < 0) && (i != FlingGallery.previousViewIndex(currentIndex)));
			
			// With a positive delta the slot after the current one stays put, and with a negative
			// delta the slot before it stays put. A zero delta moves no pane.
			if (movePositive || moveNegative)
			{
				gallery.panes[i].setScrollOffset(offset, currentIndex);
			}
		}
	}			
	
	@Override
	public final boolean getTransformation(long currentTime, Transformation transformation)
	{
		// The superclass returns true while frames remain.
		boolean hasMoreFrames = super.getTransformation(currentTime, transformation);
		
		if (hasMoreFrames)
		{
			// Returning false while a drag is active ends the animation, so the finger's scroll
			// positions are not overwritten.
			return !gallery.isDragging && !gallery.dragStarted;
		}
		else
		{
    		// On the last frame every pane is placed exactly on the target, removing any rounding
    		// left by the int cast in applyTransformation.
    		gallery.panes[0].setScrollOffset(targetOffset, currentIndex);
    		gallery.panes[1].setScrollOffset(targetOffset, currentIndex);
    		gallery.panes[2].setScrollOffset(targetOffset, currentIndex);
    		
    		// Cleared so the next setIndex does not snap panes to this finished run's target.
    		running = false;
		}

		return false;
	}
}
