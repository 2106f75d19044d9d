/*
 * Table layout used as one gallery page; its only content is the background drawable taken from
 * the activity's viewIndexes at the given position, under fixed LinearLayout params.
 */
package dadi.app;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TableLayout;

final class GalleryCell extends TableLayout
{
    final FlingGalleryActivity activity;
	
	public GalleryCell(FlingGalleryActivity parent, Context c, int index)
	{
		super(c);
		
		this.activity = parent;
		this.setOrientation(TableLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
		this.setBackgroundResource(parent.viewIndexes[index]);
	}
}
