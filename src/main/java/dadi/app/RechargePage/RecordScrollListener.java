/*
 * Loads the next page of ubi records when the list stops scrolling at its last row. hasMoreHistory
 * acts as the in-flight guard until RecordPageHandler clears it.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.widget.AbsListView;

final class RecordScrollListener implements AbsListView.OnScrollListener {

    final RecordPage recordPage;

    RecordScrollListener(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ;
    }

    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        switch (scrollState) {
            case 0:
                // Scroll state 0 is idle. With 20 rows the last visible position must be 19.
                if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    Log.i("aouu", "滑动到底部");
                    // Nothing is sent without a lastUbiId or while a request is pending.
                    if (recordPage.lastUbiId != null && recordPage.lastUbiId.length() > 0 && !recordPage.hasMoreHistory) {
                        recordPage.sendUbiRequest(recordPage.lastUbiId);
                        recordPage.hasMoreHistory = true;
                    }
                }
            default:
        }
    }
}
