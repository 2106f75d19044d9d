/*
 * Asks for the next page of tab 2 when the last row comes into view. When scrolling stops, it
 * frees icons outside the visible range and restarts the tab 2 icon loader.
 */
package dadi.appstore.Catalog;

import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

/**
 * Scroll listener for tab 2; secondVisibleItem and secondVisibleCount hold the first and one-past-last visible
 * positions.
 */
final class SoftChildScrollListenerTab2 implements AbsListView.OnScrollListener {
	SoftChildScrollListenerTab2(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		page.secondVisibleItem = i;
		page.secondVisibleCount = i + j;
		// Example: first 14, 6 visible and 20 rows gives 20 equal to 20, so a request goes out
		// with secondLastId. paused is shared by all tabs and blocks repeats until
		// SoftChildHandler clears it.
		if (i + j == k && k > 0 && page.secondLastId != null
				&& page.secondLastId.length() > 0 && !page.paused) {
			page.requestSecondPage(page.secondLastId, AppConfig.categoryId);
			page.paused = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		default:
			break;

		// State 0 is the idle state. firstPage keeps the first visible position from the last
		// cleanup, so stopping at the same place does nothing.
		case 0:
			int j = abslistview.getLastVisiblePosition();
			int k = abslistview.getCount();
			if (page.firstPage != page.secondVisibleItem) {
				page.firstPage = page.secondVisibleItem;
				if (page.secondAdapter.getCount() > 0) {
					// With rows 4 through 9 visible out of 20, logos and avatars of rows 0 to 3
					// and 10 to 19 are cleared before the loader refetches the visible ones.
					for (int l = 0; l < page.secondVisibleItem
							&& l < page.secondAdapter.getCount(); l++) {
						page.secondAdapter.getEntry(l).logo = null;
						MessageRecord messagerecord = (MessageRecord) page.secondItems
								.get(l);
						messagerecord.avatar = null;
					}

					for (int i1 = page.secondVisibleCount; i1 < page.secondAdapter
							.getCount(); i1++) {
						page.secondAdapter.getEntry(i1).logo = null;
						MessageRecord messagerecord1 = (MessageRecord) page.secondItems
								.get(i1);
						messagerecord1.avatar = null;
					}

					if (page.secondVisibleItem < 0)
						page.secondVisibleItem = 0;
					page.startSecondLoader();
				}
			}
			break;
		}
	}

	final SoftChildPage page;
}
