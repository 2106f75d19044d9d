package dadi.appstore.Catalog;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

/**
 * Scroll listener for the newest-first list. It tracks the visible window, requests the next page
 * at the end, and frees icons outside the window when idle.
 */
final class EbookChildNewestScrollListener implements AbsListView.OnScrollListener {
	final EbookChildPage page;

	EbookChildNewestScrollListener(EbookChildPage ebookChildPage) {
		super();
		this.page = ebookChildPage;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem2 becomes the first visible row and visibleItemCount2 one past the last. First row 10
		// with 5 visible gives 10 and 15.
		this.page.firstVisibleItem2 = firstVisibleItem;
		this.page.visibleItemCount2 = this.page.firstVisibleItem2 + visibleItemCount;
		// reached the end of the list: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && this.page.nextId2 != null && this.page.nextId2.length() > 0) {
			// isLoading is set after the request, and no request is made while it is true. The
			// flag is shared with the other two ebook lists. nextId2 must be non-empty.
			if(!this.page.isLoading) {
				this.page.loadListView2(this.page.nextId2, AppConfig.categoryId);
				this.page.isLoading = true;
			}
		}

		Log.i("XXXXXXX", "onScroll mNewestStartId=" + this.page.firstVisibleItem2 + "mNewestEndid=" + this.page.visibleItemCount2);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int position;
        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. Touch scrolling and flinging change nothing.
            case 0: {
                view.getLastVisiblePosition();
                view.getCount();
                // lastItem2 keeps the first visible row from the last idle. An unchanged row
                // skips the work.
                if(this.page.lastItem2 == this.page.firstVisibleItem2) {
                    break;
                }

                this.page.lastItem2 = this.page.firstVisibleItem2;
                if(this.page.adapter2.getCount() <= 0) {
                    break;
                }

                // release icons outside the visible range
                position = 0;
                // Rows before firstVisibleItem2 lose their icon in the adapter record and in
                // arrayList2. The loop stops at the adapter's count.
                while(position < this.page.firstVisibleItem2) {
                    if(position < this.page.adapter2.getCount()) {
                        this.page.adapter2.getEntry(position).logo = null;
                        ((MessageRecord) this.page.arrayList2.get(position)).avatar = null;
                    }else {
                        break;
                    }

                    ++position;
                }

                // Rows from visibleItemCount2 onward are cleared too. With 10 and 15 on 30 rows, rows 0-9
                // and 15-29 are released.
                position = this.page.visibleItemCount2;
                while(position < this.page.adapter2.getCount()) {
                    this.page.adapter2.getEntry(position).logo = null;
                    ((MessageRecord) this.page.arrayList2.get(position)).avatar = null;
                    ++position;
                }

                // The clamp runs before loadListViewBody2, so loading never starts below row 0.
                if(this.page.firstVisibleItem2 < 0) {
                    this.page.firstVisibleItem2 = 0;
                }

                this.page.loadListViewBody2();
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
