/*
 * Tracks the visible range of the newest list and drives paging and icon memory. Each scroll event
 * updates pageNumber and pageIndex4 and, once the last row shows, requests the next page from
 * page.lastId. When scrolling stops after the first visible row has changed, bitmaps outside the
 * visible range are dropped and page.loadMore is called.
 */
package dadi.aouu.homepage;

import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;

final class NewestPageScrollListener implements AbsListView.OnScrollListener {
	final NewestPage page;

	NewestPageScrollListener(NewestPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		page.pageNumber = firstVisibleItem;
		page.pageIndex4 = page.pageNumber + visibleItemCount;
		// Fires only when the last row is visible, a non-empty lastId exists and no request is
		// pending; the handler's code 0 clears loading again.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0 && page.lastId != null
				&& page.lastId.length() > 0 && page.loading == false) {
			page.sendRequest(page.lastId);
			page.loading = true;
		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case 0: {
				view.getLastVisiblePosition();
				view.getCount();
				// hasMore keeps the first visible row from the last idle pass, so stopping without
				// having moved skips the work.
				if (page.hasMore != page.pageNumber) {
					page.hasMore = page.pageNumber;
					if (page.adapter.getCount() > 0) {
						// Rows above the visible range lose their bitmaps; for example, with
						// pageNumber 5, rows 0 to 4 are cleared.
						for (int i = 0; i < page.pageNumber
								&& i < page.adapter.getCount(); i++) {
							page.adapter.getEntry(i).logo = null;
							((MessageRecord) page.items.get(i)).avatar = null;
						}

						// Rows from pageIndex4 on are cleared too; for example, with first row 5
						// and 8 rows visible, rows 13 and up are cleared.
						for (int i5 = page.pageIndex4; i5 < page.adapter
								.getCount(); i5++) {
							page.adapter.getEntry(i5).logo = null;
							((MessageRecord) page.items.get(i5)).avatar = null;
						}
						if (page.pageNumber < 0) {
							page.pageNumber = 0;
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
