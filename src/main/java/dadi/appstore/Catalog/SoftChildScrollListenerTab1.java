package dadi.appstore.Catalog;

import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

final class SoftChildScrollListenerTab1 implements AbsListView.OnScrollListener {
	SoftChildScrollListenerTab1(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	// Tracks the visible range and requests the next page at the list's end.
	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		// firstVisibleItem and firstVisibleCount hold the first and one-past-last visible positions; first 4
		// with 6 visible gives 4 and 10.
		page.firstVisibleItem = i;
		page.firstVisibleCount = i + j;
		// paused blocks repeat requests until the handler clears it when the page arrives.
		if (i + j == k && k > 0 && page.firstLastId != null
				&& page.firstLastId.length() > 0 && !page.paused) {
			page.requestFirstPage(page.firstLastId, AppConfig.categoryId);
			page.paused = true;
		}
	}

	// When scrolling stops, frees icons outside the visible range and reloads.
	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		default:
			break;

		case 0:
			int j = abslistview.getLastVisiblePosition();
			int k = abslistview.getCount();
			// Runs only when the first visible position has changed since the last idle state.
			if (page.thirdPage != page.firstVisibleItem) {
				page.thirdPage = page.firstVisibleItem;
				if (page.firstAdapter.getCount() > 0) {
					int l = 0;
					do {
						if (l >= page.firstVisibleItem || l >= page.firstAdapter.getCount())
							break;
						page.firstAdapter.getEntry(l).logo = null;
						MessageRecord messagerecord = (MessageRecord) page.firstItems.get(l);
						messagerecord.avatar = null;
						l++;
					} while (true);
					for (int i1 = page.firstVisibleCount; i1 < page.firstAdapter
							.getCount(); i1++) {
						page.firstAdapter.getEntry(i1).logo = null;
						MessageRecord messagerecord1 = (MessageRecord) page.firstItems.get(i1);
						messagerecord1.avatar = null;
					}

					// Clamped so the loader's start index is never negative.
					if (page.firstVisibleItem < 0)
						page.firstVisibleItem = 0;
					page.startFirstLoader();
				}
			}
			break;
		}
	}

	final SoftChildPage page;
}
