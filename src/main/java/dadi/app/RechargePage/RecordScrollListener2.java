/*
 * Loads more history records when the list stops scrolling at its last row. loading blocks repeat
 * requests until RecordPageHandler's message 0, -1 or -3 clears it.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.widget.AbsListView;

final class RecordScrollListener2 implements AbsListView.OnScrollListener {

    final RecordPage recordPage;

    RecordScrollListener2(final RecordPage recordPage1) {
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
                    // An empty or null lastHistoryId means there is no cursor to continue from.
                    if (recordPage.lastHistoryId != null && recordPage.lastHistoryId.length() > 0 && !recordPage.loading) {
                        recordPage.sendRecordRequest(recordPage.lastHistoryId);
                        recordPage.loading = true;
                    }
                }
            default:
        }
    }
}
