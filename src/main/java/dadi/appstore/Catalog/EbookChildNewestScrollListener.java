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
		// visibleCount becomes the first visible row and focusFlag one past the last. First row 10
		// with 5 visible gives 10 and 15.
		this.page.visibleCount = firstVisibleItem;
		this.page.focusFlag = this.page.visibleCount + visibleItemCount;
		// reached the end of the list: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && this.page.secondLastId != null && this.page.secondLastId.length() > 0) {
			// dataReady is set after the request, and no request is made while it is true. The
			// flag is shared with the other two ebook lists. secondLastId must be non-empty.
			if(!this.page.dataReady) {
				this.page.requestSecondPage(this.page.secondLastId, AppConfig.categoryTitle);
				this.page.dataReady = true;
			}
		}

		Log.i("XXXXXXX", "onScroll mNewestStartId=" + this.page.visibleCount + "mNewestEndid=" + this.page.focusFlag);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int position;
        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. Touch scrolling and flinging change nothing.
            case 0: {
                view.getLastVisiblePosition();
                view.getCount();
                // thirdPageIndex keeps the first visible row from the last idle. An unchanged row
                // skips the work.
                if(this.page.thirdPageIndex == this.page.visibleCount) {
                    break;
                }

                this.page.thirdPageIndex = this.page.visibleCount;
                if(this.page.secondAdapter.getCount() <= 0) {
                    break;
                }

                // release icons outside the visible range
                position = 0;
                // Rows before visibleCount lose their icon in the adapter record and in
                // secondItems. The loop stops at the adapter's count.
                while(position < this.page.visibleCount) {
                    if(position < this.page.secondAdapter.getCount()) {
                        this.page.secondAdapter.getRecord(position).avatar = null;
                        ((MessageRecord) this.page.secondItems.get(position)).avatar = null;
                    }else {
                        break;
                    }

                    ++position;
                }

                // Rows from focusFlag onward are cleared too. With 10 and 15 on 30 rows, rows 0-9
                // and 15-29 are released.
                position = this.page.focusFlag;
                while(position < this.page.secondAdapter.getCount()) {
                    this.page.secondAdapter.getRecord(position).avatar = null;
                    ((MessageRecord) this.page.secondItems.get(position)).avatar = null;
                    ++position;
                }

                // The clamp runs before startSecondLoad, so loading never starts below row 0.
                if(this.page.visibleCount < 0) {
                    this.page.visibleCount = 0;
                }

                this.page.startSecondLoad();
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
