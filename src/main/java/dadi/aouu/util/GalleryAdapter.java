package dadi.aouu.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import dadi.app.R;

/**
 * 引导页的四屏：推荐、分类、搜索、管理；点击第四屏进入主界面。
 */
public final class GalleryAdapter extends BaseAdapter
{
	private Context context;
	private int[] images = { R.drawable.homepage1, R.drawable.catalog1, R.drawable.search1, R.drawable.manager1 };

	public GalleryAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public final int getCount()
	{
		return images.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(images[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
