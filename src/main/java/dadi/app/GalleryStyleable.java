/*
 * Holds a one-entry attribute array naming the platform galleryItemBackground attribute.
 */
package dadi.app;

public final class GalleryStyleable
{
	public static final int[] ATTRS = {android.R.attr.galleryItemBackground};
}
