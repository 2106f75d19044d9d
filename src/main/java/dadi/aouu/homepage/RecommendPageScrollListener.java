/*
 * Tracks the recommend list's visible rows and frees icons outside them. onScroll records the
 * range only while page.loading is set. When scrolling stops on a new first row, bitmaps outside
 * that range are dropped and page.loadMore is called.
 */
package dadi.aouu.homepage;

import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;

final class RecommendPageScrollListener implements AbsListView.OnScrollListener {
	final RecommendPage page;
	
	RecommendPageScrollListener(RecommendPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The range is kept only while loading is set, which the image loader sets when it starts.
		if (page.loading) {
			page.totalCount = firstVisibleItem;
			page.itemCount = page.totalCount + visibleItemCount;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
			// pageNumber keeps the first row from the previous idle pass, so stopping in the same
			// place does nothing.
			if (page.pageNumber != page.totalCount) {
				page.pageNumber = page.totalCount;
				if (page.adapter.getCount() > 0) {
					// Clears bitmaps above the range; for example, totalCount 4 clears rows 0 to
					// 3.
					for (int i = 0; i < page.totalCount
							&& i < page.adapter.getCount(); i++) {
						page.adapter.getEntry(i).logo = null;
						((MessageRecord) page.items.get(i)).avatar = null;
					}
					// Clears bitmaps from itemCount to the end; for example, first row 4 with 6
					// rows visible clears rows 10 and up.
					for (int i = page.itemCount; i < page.adapter
							.getCount(); i++) {
						page.adapter.getEntry(i).logo = null;
						((MessageRecord) page.items.get(i)).avatar = null;
					}
					if (page.totalCount < 0) {
						page.totalCount = 0;
					}
					page.loadMore();
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
