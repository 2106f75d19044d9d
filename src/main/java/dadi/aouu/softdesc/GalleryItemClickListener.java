/*
 * Opens the full-screen gallery at the tapped screenshot. It sets the page's showingFull flag
 * first, so the flag is already set when showFullGallery runs.
 */
package dadi.aouu.softdesc;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final SoftDetailsPage page;

    GalleryItemClickListener(SoftDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        page.showingFull = true;
        page.showFullGallery(position);
    }
}
