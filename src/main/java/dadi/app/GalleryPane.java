/*
 * Holds one of the gallery's three slots: a LinearLayout added to the parent FrameLayout that
 * shows an adapter view or an empty placeholder, and is placed by scrolling its contents. setItem
 * swaps the shown view, and setScrollOffset places the slot relative to the current slot so that
 * neighbours sit one width plus scrollOffset to either side.
 */
package dadi.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class GalleryPane
{
	final FlingGallery gallery;
	
	// views for case of item outside of bounds
	private FrameLayout placeholder = null;

	// contains contents of a view index
	private LinearLayout container = null;
	
	// current child view
	private View currentView = null;
	
	/**
	 * Fixed slot number, 0 to 2, compared with the current slot to decide which side this pane
	 * belongs on.
	 */
	private int slotIndex;
	
	private FrameLayout parent;

	public GalleryPane(FlingGallery flingGallery, int slotIndex, FrameLayout parentLayout)
	{
		this.gallery = flingGallery;

		currentView = null;
		this.slotIndex = slotIndex;
		parent = parentLayout;
		placeholder = new FrameLayout(flingGallery.context);
		placeholder.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		container = new LinearLayout(flingGallery.context);
		container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		parent.addView(container);
	}

	public final int getScroll()
	{
		return container.getScrollX();
	}
	
	public final void setItem(int offset)
	{
		// replace the view if it was already created
		if (currentView != null) 
		{
			// Removing the old view first keeps at most one view from setItem inside the
			// container.
			container.removeView(currentView);
		}
		
		if (gallery.adapter != null) 
		{
			// Positions outside 0 to getLastIndex, such as -1 returned when not looping, show the
			// blank placeholder.
			if ((offset < FlingGallery.minIndex()) || (offset > gallery.getLastIndex())) 
			{
				currentView = placeholder;
			}
			else
			{
				currentView = gallery.adapter.getView(offset, currentView, container);
			}
		}
		
		// With no adapter, the view removed above is added back; if no view was ever set, nothing
		// is added.
		if (currentView != null)
		{
			// show the view in this pane
			container.addView(currentView, new LinearLayout.LayoutParams(-1, -1));
		}
	}	
	
	public final void setScrollOffset(int horizontalOffset, int index)
	{
		int offsetTarget = 0;
		
		// push the off-screen views to sides
		int scrollToOppositeView = gallery.viewWidth + gallery.scrollOffset;

		// Android's scrollTo with a positive x shifts content left. With a width of 480 and
		// scrollOffset 0, the previous slot scrolls to 480 and sits left of the screen, the next
		// slot scrolls to -480 and sits right, and the current slot stays at 0 plus the offset.
		if (slotIndex == FlingGallery.previousViewIndex(index)) 
		{
			offsetTarget = scrollToOppositeView;
		}

		if (slotIndex == FlingGallery.nextViewIndex(index)) 
		{
			offsetTarget = scrollToOppositeView * -1;
		}

		container.scrollTo(offsetTarget + horizontalOffset, 0);
	}

	public final void focusView()
	{
		container.requestFocus();
	}
}
