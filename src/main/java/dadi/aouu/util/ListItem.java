/*
 * Holds the data for one ItemAdapter row; the adapter's add methods fill the fields and getView
 * reads them according to layoutId.
 */
package dadi.aouu.util;

import android.graphics.Bitmap;

public final class ListItem
{
	public Bitmap         logo;
	final ItemAdapter     owner;
	public CharSequence   title;
	public CharSequence   note;
	public CharSequence   subText;
	public CharSequence   timeText;
	public int            actionMode;
	public boolean        checked;
	public int            iconRes;
	public Bitmap         scoreImage;
	public int            layoutId;
	public int            callType;
	public boolean        highlighted;

	public ListItem(ItemAdapter adapter)
	{
		owner = adapter;
		note = null;
		checked = false;
		logo = null;
		scoreImage = null;
		// -1 means the row has no layout of its own, so getView falls back to the adapter's
		// defaultLayout.
		layoutId = -1;
		callType = 0;
		highlighted = false;
	}
}
