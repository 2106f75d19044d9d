package dadi.appstore.Catalog;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

/**
 * Scroll listener for the score-ordered list. It tracks the visible window, requests the next page
 * at the end, and frees icons outside the window when idle.
 */
final class EbookChildScoreScrollListener implements AbsListView.OnScrollListener {
	final EbookChildPage page;

	EbookChildScoreScrollListener(EbookChildPage ebookChildPage) {
		super();
		this.page = ebookChildPage;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// retryCount becomes the first visible row and pendingCount one past the last. First row
		// 10 with 5 visible gives 10 and 15.
		this.page.retryCount = firstVisibleItem;
		this.page.pendingCount = this.page.retryCount + visibleItemCount;
		// reached the end of the list: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && this.page.thirdLastId != null && this.page.thirdLastId.length() > 0) {
			// dataReady is set after the request, and no request is made while it is true. The
			// flag is shared with the other two ebook lists. thirdLastId must be non-empty.
			if(!this.page.dataReady) {
				this.page.requestThirdPage(this.page.thirdLastId, AppConfig.categoryTitle);
				this.page.dataReady = true;
			}
		}

		Log.i("XXXXXXX", "onScroll mScoreStartId=" + this.page.retryCount + "mScoreEndid=" + this.page.pendingCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int position;
        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. States 1 and 2 change nothing.
            case 0: {
                view.getLastVisiblePosition();
                view.getCount();
                // totalCount keeps the first visible row from the last idle. An unchanged row
                // skips the work.
                if(this.page.totalCount == this.page.retryCount) {
                    break;
                }

                this.page.totalCount = this.page.retryCount;
                if(this.page.thirdAdapter.getCount() <= 0) {
                    break;
                }

                // release icons outside the visible range
                position = 0;
                // Rows before retryCount lose their icon in the adapter record and in thirdItems.
                // The loop stops at the adapter's count.
                while(position < this.page.retryCount) {
                    if(position < this.page.thirdAdapter.getCount()) {
                        this.page.thirdAdapter.getRecord(position).avatar = null;
                        ((MessageRecord) this.page.thirdItems.get(position)).avatar = null;
                    }else {
                        break;
                    }

                    ++position;
                }

                // Rows from pendingCount onward are cleared. With 10 and 15 on 30 rows, rows 0-9
                // and 15-29 are released.
                position = this.page.pendingCount;
                while(position < this.page.thirdAdapter.getCount()) {
                    this.page.thirdAdapter.getRecord(position).avatar = null;
                    ((MessageRecord) this.page.thirdItems.get(position)).avatar = null;
                    ++position;
                }

                // The clamp runs before startThirdLoad, so loading never starts below row 0.
                if(this.page.retryCount < 0) {
                    this.page.retryCount = 0;
                }

                this.page.startThirdLoad();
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
