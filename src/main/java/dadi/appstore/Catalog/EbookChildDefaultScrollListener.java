package dadi.appstore.Catalog;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

/**
 * Scroll listener for the default EbookChildPage list. It tracks the visible window, requests the
 * next page at the end, and frees icons outside the window once scrolling stops.
 */
final class EbookChildDefaultScrollListener implements AbsListView.OnScrollListener {
	final EbookChildPage page;

	EbookChildDefaultScrollListener(EbookChildPage ebookChildPage) {
		super();
		this.page = ebookChildPage;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem1 becomes the first visible row and visibleItemCount1 one past the last. First row
		// 10 with 5 visible gives 10 and 15.
		this.page.firstVisibleItem1 = firstVisibleItem;
		this.page.visibleItemCount1 = this.page.firstVisibleItem1 + visibleItemCount;
		// reached the end of the list: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && this.page.previousId1 != null && this.page.previousId1.length() > 0) {
			// isLoading is set right after the request, so while it stays true no more pages are
			// requested. The flag is shared with the other two ebook lists. previousId1 must be
			// non-empty.
			if(!this.page.isLoading) {
				this.page.loadListView1(this.page.previousId1, AppConfig.categoryId);
				this.page.isLoading = true;
			}
		}

		Log.i("XXXXXXX", "onScroll SartId=" + this.page.firstVisibleItem1 + "EndId=" + this.page.visibleItemCount1);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int position;
        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. Touch scrolling (1) and flinging (2) change nothing.
            case 0: {
                view.getLastVisiblePosition();
                view.getCount();
                // lastItem1 keeps the first visible row from the last idle. An unchanged row
                // skips all work.
                if(this.page.lastItem1 == this.page.firstVisibleItem1) {
                    break;
                }

                this.page.lastItem1 = this.page.firstVisibleItem1;
                if(this.page.adapter1.getCount() <= 0) {
                    break;
                }

                // release icons outside the visible range
                position = 0;
                // Rows before firstVisibleItem1 lose their icon in both the adapter record and arrayList1.
                // The loop stops at the adapter's count.
                while(position < this.page.firstVisibleItem1) {
                    if(position < this.page.adapter1.getCount()) {
                        this.page.adapter1.getEntry(position).logo = null;
                        ((MessageRecord) this.page.arrayList1.get(position)).avatar = null;
                    }else {
                        break;
                    }

                    ++position;
                }

                // Rows from visibleItemCount1 onward are cleared too. With 10 and 15 on 30 rows, rows
                // 0-9 and 15-29 lose their icons.
                position = this.page.visibleItemCount1;
                while(position < this.page.adapter1.getCount()) {
                    this.page.adapter1.getEntry(position).logo = null;
                    ((MessageRecord) this.page.arrayList1.get(position)).avatar = null;
                    ++position;
                }

                // The clamp keeps the load loop in EbookChildThread from starting below 0.
                if(this.page.firstVisibleItem1 < 0) {
                    this.page.firstVisibleItem1 = 0;
                }

                this.page.loadListViewBody1();
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
        }
    }
}
