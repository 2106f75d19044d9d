/*
 * Supplies gallery cells for the screenshots held in the page's bitmaps array, one cell per entry.
 * The mode given at construction picks the look: mode 1 builds centred cells sized to their image,
 * mode 2 builds stretched cells that fill the gallery and are framed by a themed background, and
 * any other mode returns null views. A missing bitmap falls back to the default image.
 */
package dadi.aouu.softdesc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import dadi.app.GalleryStyleable;
import dadi.app.R;

final class GalleryImageAdapter extends BaseAdapter {
    final SoftDetailsPage page;
    int selectorResId;
    private Context context;
    private int mode;

    public GalleryImageAdapter(SoftDetailsPage page, Context context, int mode) {
        this.page = page;
        this.context = context;
        this.mode = mode;
        // Reads the first attribute of GalleryStyleable.ATTRS from the context's theme; the value
        // is 0 when the theme does not set it.
        selectorResId = context.obtainStyledAttributes(GalleryStyleable.ATTRS).getResourceId(0, 0);
    }

    @Override
    public final int getCount() {
        return page.bitmaps.length;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        ImageView imageview = null;
        if (mode == 1) {
            imageview = new ImageView(context);
            // Mode 1 shows the default image as background in three cases: a null array, an index
            // past its end, or a null entry.
            if ((page.bitmaps == null) || (position >= page.bitmaps.length)
                    || (page.bitmaps[position] == null))
                imageview.setBackgroundResource(R.drawable.defaultimage);
            else
                imageview.setImageBitmap(page.bitmaps[position]);
            imageview.setScaleType(ScaleType.CENTER_INSIDE);
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the cell is as wide as its image and
            // as tall as the gallery.
            imageview.setLayoutParams(new Gallery.LayoutParams(-2, -1));
        } else if (mode == 2) {
            imageview = new ImageView(context);
            if (page.bitmaps[position] != null)
                imageview.setImageBitmap(page.bitmaps[position]);
            else
                imageview.setImageDrawable(page.getResources().getDrawable(
                        R.drawable.defaultimage));
            imageview.setScaleType(ScaleType.FIT_XY);
            imageview.setLayoutParams(new Gallery.LayoutParams(-1, -1));
            imageview.setBackgroundResource(selectorResId);
        }

        return imageview;
    }
}
