/*
 * Asks for the next page of tab 3 when the last row comes into view. When scrolling stops, it
 * frees icons outside the visible range and restarts the tab 3 icon loader.
 */
package dadi.appstore.Catalog;

import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

/**
 * Scroll listener for tab 3; thirdVisibleItem and thirdVisibleCount hold the first and one-past-last visible
 * positions.
 */
final class SoftChildScrollListenerTab3 implements AbsListView.OnScrollListener {
	SoftChildScrollListenerTab3(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		page.thirdVisibleItem = i;
		page.thirdVisibleCount = i + j;
		// Example: first 14, 6 visible and 20 rows gives 20 equal to 20, so a request goes out
		// with thirdLastId. paused is shared by all tabs and blocks repeats until SoftChildHandler
		// clears it.
		if (i + j == k && k > 0 && page.thirdLastId != null
				&& page.thirdLastId.length() > 0 && !page.paused) {
			page.requestThirdPage(page.thirdLastId, AppConfig.categoryId);
			page.paused = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		default:
			break;

		// State 0 is the idle state. secondPage keeps the first visible position from the last
		// cleanup, so stopping at the same place does nothing.
		case 0:
			int j = abslistview.getLastVisiblePosition();
			int k = abslistview.getCount();
			if (page.secondPage != page.thirdVisibleItem) {
				page.secondPage = page.thirdVisibleItem;
				if (page.thirdAdapter.getCount() > 0) {
					// With rows 4 through 9 visible out of 20, logos and avatars of rows 0 to 3
					// and 10 to 19 are cleared before the loader refetches the visible ones.
					for (int l = 0; l < page.thirdVisibleItem
							&& l < page.thirdAdapter.getCount(); l++) {
						page.thirdAdapter.getEntry(l).logo = null;
						MessageRecord messagerecord = (MessageRecord) page.thirdItems
								.get(l);
						messagerecord.avatar = null;
					}

					for (int i1 = page.thirdVisibleCount; i1 < page.thirdAdapter
							.getCount(); i1++) {
						page.thirdAdapter.getEntry(i1).logo = null;
						MessageRecord messagerecord1 = (MessageRecord) page.thirdItems
								.get(i1);
						messagerecord1.avatar = null;
					}

					if (page.thirdVisibleItem < 0)
						page.thirdVisibleItem = 0;
					page.startThirdLoader();
				}
			}
			break;
		}
	}

	final SoftChildPage page;
}
