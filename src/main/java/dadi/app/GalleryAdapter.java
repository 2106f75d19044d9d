/*
 * ArrayAdapter over the given strings whose getView ignores the recycled view and builds a new
 * view for each call. The last position in the activity's viewNames gets the activity's tab view,
 * and every other position gets a GalleryCell.
 */
package dadi.app;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

final class GalleryAdapter extends ArrayAdapter
{
	final FlingGalleryActivity activity;
	
	GalleryAdapter(FlingGalleryActivity galleryActivity, Context c, String[] cloth)
	{
		super(c, android.R.layout.simple_list_item_1, cloth);
		
		this.activity = galleryActivity;
	}

	@Override
	public final View getView(int count, View child, ViewGroup parent)
	{
		Log.d("111", "count=" + count);
		View view = null;
		// -1 + length is the last index, so with 5 names position 4 gets the tab view. Every other
		// position is also written to activity.currentIndex before its cell is built.
		if (count == -1 + activity.viewNames.length)
			view = activity.buildTabView();
		else
		{
			activity.currentIndex = count;
			view = new GalleryCell(this.activity,
					activity.getApplicationContext(), count);
		}
		return view;
	}
}
