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
		// firstVisibleItem3 becomes the first visible row and visibleItemCount3 one past the last. First row
		// 10 with 5 visible gives 10 and 15.
		this.page.firstVisibleItem3 = firstVisibleItem;
		this.page.visibleItemCount3 = this.page.firstVisibleItem3 + visibleItemCount;
		// reached the end of the list: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && this.page.nextId3 != null && this.page.nextId3.length() > 0) {
			// isLoading is set after the request, and no request is made while it is true. The
			// flag is shared with the other two ebook lists. nextId3 must be non-empty.
			if(!this.page.isLoading) {
				this.page.loadListView3(this.page.nextId3, AppConfig.categoryId);
				this.page.isLoading = true;
			}
		}

		Log.i("XXXXXXX", "onScroll mScoreStartId=" + this.page.firstVisibleItem3 + "mScoreEndid=" + this.page.visibleItemCount3);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
        int position;
        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. States 1 and 2 change nothing.
            case 0: {
                view.getLastVisiblePosition();
                view.getCount();
                // lastItem3 keeps the first visible row from the last idle. An unchanged row
                // skips the work.
                if(this.page.lastItem3 == this.page.firstVisibleItem3) {
                    break;
                }

                this.page.lastItem3 = this.page.firstVisibleItem3;
                if(this.page.adapter3.getCount() <= 0) {
                    break;
                }

                // release icons outside the visible range
                position = 0;
                // Rows before firstVisibleItem3 lose their icon in the adapter record and in arrayList3.
                // The loop stops at the adapter's count.
                while(position < this.page.firstVisibleItem3) {
                    if(position < this.page.adapter3.getCount()) {
                        this.page.adapter3.getEntry(position).logo = null;
                        ((MessageRecord) this.page.arrayList3.get(position)).avatar = null;
                    }else {
                        break;
                    }

                    ++position;
                }

                // Rows from visibleItemCount3 onward are cleared. With 10 and 15 on 30 rows, rows 0-9
                // and 15-29 are released.
                position = this.page.visibleItemCount3;
                while(position < this.page.adapter3.getCount()) {
                    this.page.adapter3.getEntry(position).logo = null;
                    ((MessageRecord) this.page.arrayList3.get(position)).avatar = null;
                    ++position;
                }

                // The clamp runs before loadListViewBody3, so loading never starts below row 0.
                if(this.page.firstVisibleItem3 < 0) {
                    this.page.firstVisibleItem3 = 0;
                }

                this.page.loadListViewBody3();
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
