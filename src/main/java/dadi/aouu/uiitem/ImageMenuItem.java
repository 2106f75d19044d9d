/*
 * One ImageMenuAdapter entry: a normal icon, an optional selected icon, the label text and the
 * adapter that created it.
 */
package dadi.aouu.uiitem;

import android.graphics.Bitmap;

public final class ImageMenuItem
{
    public Bitmap                normalIcon;
    public Bitmap                selectedIcon;
    public String                label;
    final ImageMenuAdapter owner;

    public ImageMenuItem(ImageMenuAdapter imgMenuAdapter)
    {
        owner = imgMenuAdapter;
    }
}
