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
		// pageCount becomes the first visible row and scrollPosition one past the last. First row
		// 10 with 5 visible gives 10 and 15.
		this.page.pageCount = firstVisibleItem;
		this.page.scrollPosition = this.page.pageCount + visibleItemCount;
		// reached the end of the list: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && this.page.firstLastId != null && this.page.firstLastId.length() > 0) {
			// dataReady is set right after the request, so while it stays true no more pages are
			// requested. The flag is shared with the other two ebook lists. firstLastId must be
			// non-empty.
			if(!this.page.dataReady) {
				this.page.requestFirstPage(this.page.firstLastId, AppConfig.categoryTitle);
				this.page.dataReady = true;
			}
		}

		Log.i("XXXXXXX", "onScroll SartId=" + this.page.pageCount + "EndId=" + this.page.scrollPosition);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int position;
        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. Touch scrolling (1) and flinging (2) change nothing.
            case 0: {
                view.getLastVisiblePosition();
                view.getCount();
                // secondPageIndex keeps the first visible row from the last idle. An unchanged row
                // skips all work.
                if(this.page.secondPageIndex == this.page.pageCount) {
                    break;
                }

                this.page.secondPageIndex = this.page.pageCount;
                if(this.page.firstAdapter.getCount() <= 0) {
                    break;
                }

                // release icons outside the visible range
                position = 0;
                // Rows before pageCount lose their icon in both the adapter record and firstItems.
                // The loop stops at the adapter's count.
                while(position < this.page.pageCount) {
                    if(position < this.page.firstAdapter.getCount()) {
                        this.page.firstAdapter.getRecord(position).avatar = null;
                        ((MessageRecord) this.page.firstItems.get(position)).avatar = null;
                    }else {
                        break;
                    }

                    ++position;
                }

                // Rows from scrollPosition onward are cleared too. With 10 and 15 on 30 rows, rows
                // 0-9 and 15-29 lose their icons.
                position = this.page.scrollPosition;
                while(position < this.page.firstAdapter.getCount()) {
                    this.page.firstAdapter.getRecord(position).avatar = null;
                    ((MessageRecord) this.page.firstItems.get(position)).avatar = null;
                    ++position;
                }

                // The clamp keeps the load loop in EbookChildThread from starting below 0.
                if(this.page.pageCount < 0) {
                    this.page.pageCount = 0;
                }

                this.page.startFirstLoad();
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
