/*
 * Plain holder of photo text fields and a thumbnail bitmap.
 */
package dadi.aouu.model;

import android.graphics.Bitmap;

public final class PhotoInfo {
    public String date;
    public String title;
    public String url;
    public String author;
    public String summary;
    public Bitmap thumbnail;
}
