package dadi.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;

import dadi.aouu.util.AppSettings;

/**
 * Gallery that pages between the views of an Adapter with horizontal drag and
 * fling gestures, using three recycled panes.
 */
public final class FlingGallery extends FrameLayout
{
	// minimum initial fling XY offset
	private final int minFlingDistance 	 = 120;
	
	// maximum initial vertical fling offset
	private final int maxVerticalDrift 	 = 250;
	
	// minimum fling velocity threshold
	private final int minFlingVelocity 	 = 400;
	
	// additional x-offset view scroll motion
	int scrollOffset 		 = 0;
	
	// duration of fling animation in ms
	int animDuration 		 = 250;
	
	// ratio of view width needed to force fling completion to next view on touch-up
	private float snapRatio = 0.5f;
	
	// if true, paging wraps around at either end of the stack
	private boolean looping = true;
	
	// width of container layout, which is width of gallery
	int viewWidth = 0;
	
	// true while the user is scrolling the view
	boolean isDragging = false;

	// true after the drag starts
	boolean dragStarted = false;

	// horizontal scroll offset where drag started
	float dragStartOffset 	= 0;
	
	/**
	 * Time in ms when the drag began; limits how far a drag may travel so far.
	 */
	long dragStartTime		= 0;
	
	// 0: no fling, 1: scroll to previous, -1: scroll to next
	int flingDirection		= 0;
	
	/**
	 * Three panes rotate through the previous, current and next roles; currentViewIndex names the
	 * current one.
	 */
	GalleryPane panes[];
	
	// current child within the backing Adapter
	private int currentPosition   	= 0;
	
	// index of the current view in the views array
	int currentViewIndex = 0; 		
	
	// gesture processor for the user's touch events
	private GestureDetector gestureDetector;
	
	/**
	 * One animation object is reused for every page change.
	 */
	private GalleryAnimation animation;
	Interpolator interpolator;
	Context context;
	Adapter adapter;
	
	public FlingGallery(Context context)
	{
		super(context);
		
		this.context = context;
		adapter = null;
	
		panes = new GalleryPane[3];
		panes[0] = new GalleryPane(this, 0, this);
		panes[1] = new GalleryPane(this, 1, this);
		panes[2] = new GalleryPane(this, 2, this);
		
		animation = new GalleryAnimation(this);
		gestureDetector = new GestureDetector(new GalleryGestureListener(this));
		interpolator = AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator);
	}
	
	/**
	 * With looping, position 0 wraps to the last index; without it, -1 is returned, which a pane
	 * shows as a placeholder.
	 */
	private int previousIndex(int index) 
	{
		int previousIndex = index - 1;
		
		if (previousIndex < minIndex()) 
		{
			previousIndex = (looping) ? getLastIndex() : minIndex() - 1;
		}
		
		return previousIndex;
	}	
	
	/**
	 * Without looping, moving past the last index gives getLastIndex() + 1, shown as a
	 * placeholder.
	 */
	private int nextIndex(int index) 
	{
		int nextIndex = index + 1;
		
		if (nextIndex > getLastIndex()) 
		{
			nextIndex = (looping) ? minIndex() : getLastIndex() + 1;
		}
		
		return nextIndex;
	}	

	public static int minIndex() 
	{
		return 0;
	}
		
	// returns index of item "before" index in Views array
	static int previousViewIndex(int index) 
	{
		// Slots cycle backwards 0, 2, 1, so the slot before 0 is 2.
		return (index == 0) ? 2 : index - 1;
	}

	static int nextViewIndex(int index) 
	{
		return (index == 2) ? 0 : index + 1;
	}
	
	private int itemCount() 
	{
		return (adapter == null) ? 0 : adapter.getCount();
	}

	public final void resetScroll()
	{
		scrollOffset = 0;
	}

	/**
	 * Commits the move chosen by flingDirection; with 0, or at a non-looping end, it only animates
	 * back to the current pane.
	 */
	final void advance(Activity activity)
	{
		int newIndex = currentViewIndex;
		int newIndexCW = 0;
		int newPositionCW = 0;

		isDragging = false;
		dragStarted = false;
		
		if (flingDirection > 0 && (currentPosition > minIndex() || looping)) 
		{
			// moving "backwards", new view is to left
			newIndex  = previousViewIndex(currentViewIndex);
			
			// moving "backwards", new view will be left of current
			currentPosition = previousIndex(currentPosition);
			
			// The pane that was "next" becomes the new previous and is refilled with the item
			// before the new position.
			newIndexCW = nextViewIndex(currentViewIndex);
			newPositionCW = previousIndex(currentPosition);
		}
		
		if (flingDirection < 0 && (currentPosition < getLastIndex() || looping)) 
		{
			// moving "forwards", new view is to right
			newIndex = nextViewIndex(currentViewIndex);
			
			// moving "forwards", new view will be right of current
			currentPosition = nextIndex(currentPosition);
			
			// The pane that was "previous" becomes the new next and is refilled with the item
			// after the new position.
			newIndexCW = previousViewIndex(currentViewIndex);
			newPositionCW = nextIndex(currentPosition);
		}
		
		if (newIndex != currentViewIndex) 
		{
			currentViewIndex = newIndex;
			
			panes[newIndexCW].setItem(newPositionCW);
		}

		panes[currentViewIndex].focusView();
		animation.setIndex(currentViewIndex);
		startAnimation(animation);
		
		// Reaching position 4 finishes the intro and opens MainPage, whatever the adapter size.
		if (currentPosition == 4)
		{
			// 标记完成并保存设置，然后进入主界面
			AppSettings.instance.markFinished();
			
    		AppSettings.save(activity);
    		
    		Intent intent = new Intent(activity, MainPage.class);
			
			activity.startActivity(intent);
			
			activity.finish();
		}
		
		// reset fling direction
		flingDirection = 0;
	}
	
	public final void setAdapter(Adapter adapter)
	{
		this.adapter = adapter;
		
		currentPosition = minIndex();
		currentViewIndex = 0;
		
		// Starting layout: pane 0 is current, pane 1 next, pane 2 previous.
		this.panes[0].setItem(currentPosition);
		this.panes[1].setItem(nextIndex(currentPosition));
		this.panes[2].setItem(previousIndex(currentPosition));
		
		this.panes[0].setScrollOffset(0, currentViewIndex);
		this.panes[1].setScrollOffset(0, currentViewIndex);
		this.panes[2].setScrollOffset(0, currentViewIndex);
	}
	
	public final boolean handleTouch(MotionEvent event)
	{
		boolean result = gestureDetector.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_UP && (isDragging || dragStarted))
		{
			// E.g. viewWidth 480 and snapRatio 0.5 give 240: a release at 240 or more pages
			// forward, at -240 or less pages back, otherwise the panes snap back.
			float scrollCutoff = (viewWidth * snapRatio);
			
			int scrollThreshold = (viewWidth - (int)scrollCutoff);
			
			int currentOffset = panes[currentViewIndex].getScroll();
			
			if (currentOffset <= (scrollThreshold * -1)) 
			{
				flingDirection = 1;
			}
			
			if (currentOffset >= scrollThreshold) 
			{
				flingDirection = -1;
			}
			
			// advance runs on every release after a drag, even with flingDirection 0, so the panes
			// always animate to rest.
			advance(FlingGalleryActivity.instance);
		}
		
		return result;
	}
	
	/**
	 * Turns looping off for good; at either end the neighbouring pane is refilled so it shows the
	 * placeholder instead of the wrapped item.
	 */
	public final void settleLayout()
	{
		if (looping) 
		{
			looping = false;
			
			if (currentPosition == minIndex()) 
			{
				panes[previousViewIndex(currentViewIndex)].setItem(previousIndex(currentPosition));
			}
			
			if (currentPosition == getLastIndex()) 
			{
				panes[nextViewIndex(currentViewIndex)].setItem(nextIndex(currentPosition));
			}
		} 
	}
	
	public final int getLastIndex()
	{
		// With no items the last index is 0, the same as minIndex().
		return (itemCount() == 0) ? 0 : itemCount()-1;
	}

	final void scrollPrevious()
	{
		flingDirection = 1;
		advance(FlingGalleryActivity.instance);
	}

	final void scrollNext()
	{
		flingDirection = -1;
		advance(FlingGalleryActivity.instance);
	}
	
	/**
	 * D-pad left/right page to the previous/next view.
	 */
	@Override
	public final boolean onKeyDown(int keycode, KeyEvent event) 
	{
		boolean handled = true;
		
		switch (keycode) 
		{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				scrollPrevious();
				break;
				
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				scrollNext();
				break;
				
			default:
				// Other keys fall through to FrameLayout.
				handled = super.onKeyDown(keycode, event);
				break;
		}
		
		return handled;
	}

	/**
	 * Keeps track of the width of the view during the most recent layout pass.
	 */
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);

		// viewWidth is 0 until the first layout, so offsets set before that move the side panes by
		// scrollOffset only.
		viewWidth = right - left;
		
		// Panes are only repositioned when the size or position changed.
		if (changed) 
		{
			panes[0].setScrollOffset(0, currentViewIndex);
			panes[1].setScrollOffset(0, currentViewIndex);
			panes[2].setScrollOffset(0, currentViewIndex);
		}
	}
}
