/*
 * Tracks the top list's visible window so that TopPage can load more rows and free images.
 * onScroll records the first and last visible positions and asks for the next page once the last
 * row is shown. When scrolling stops, onScrollStateChanged clears the images of rows outside the
 * window and restarts the image loader.
 */
package dadi.aouu.homepage;

import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;

final class TopScrollListener implements AbsListView.OnScrollListener {

	final TopPage page;

	TopScrollListener(TopPage paramTopPage) {
		page = paramTopPage;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		page.firstVisible = paramInt1;
		page.lastVisible = (paramInt1 + paramInt2);
		// Example: first 10, 5 visible and 15 total gives 10 + 5 == 15, so the bottom has been
		// reached.
		if (paramInt1 + paramInt2 == paramInt3) {
			// An empty or null lastId means there are no more pages; loading stops a second
			// request until TopPage clears it.
			if ((paramInt3 > 0) && (page.lastId != null)
					&& (page.lastId.length() > 0) && (!page.loading)) {
				page.fetchList(page.lastId);
				page.loading = true;
			}

		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		switch (paramInt) {
		// 0 is the idle scroll state.
		case 0:
			paramAbsListView.getLastVisiblePosition();
			paramAbsListView.getCount();

			// Images are only released again when the window has moved since the last idle state.
			if (page.loadedEnd != page.firstVisible) {
				page.loadedEnd = page.firstVisible;

				if (page.adapter.getCount() > 0) {
					// 释放可见区域之外的图片
					for (int i = 0; (i < page.firstVisible)
							&& (i < page.adapter.getCount()); i++) {
						page.adapter.getEntry(i).logo = null;
						((MessageRecord) page.items.get(i)).avatar = null;
					}

					// Rows from lastVisible to the end of the adapter are below the window.
					for (int j = page.lastVisible; j < page.adapter.getCount(); j++) {
						page.adapter.getEntry(j).logo = null;
						((MessageRecord) page.items.get(j)).avatar = null;
					}

					if (page.firstVisible < 0) {
						page.firstVisible = 0;
					}
					page.startImageLoader();
				}

			}

			break;
		}
	}
}
