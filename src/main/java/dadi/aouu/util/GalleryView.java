package dadi.aouu.util;

import android.content.Context;
import android.widget.Gallery;

/**
 * 引导页使用的画廊视图。
 */
public class GalleryView extends Gallery
{
	public GalleryView(Context context)
	{
		super(context);
	}
}
