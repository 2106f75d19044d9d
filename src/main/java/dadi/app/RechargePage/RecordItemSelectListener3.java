package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens for item clicks on a RecordPage list. It reads the history list's size, ignores the
 * clicked position and changes no state.
 */
final class RecordItemSelectListener3 implements AdapterView.OnItemClickListener {

    final RecordPage recordPage;

    RecordItemSelectListener3(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        recordPage.historyItems.size();
    }
}
