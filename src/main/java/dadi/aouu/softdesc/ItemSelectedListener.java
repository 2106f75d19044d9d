/*
 * When the gallery selection moves, this stores the new index in the page's position field and
 * then sends message 100 with no data. The handler of that message therefore reads the updated
 * position.
 */
package dadi.aouu.softdesc;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SoftDetailsPage page;

    ItemSelectedListener(SoftDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        page.position = position;
        page.sendMessage(100, null);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
