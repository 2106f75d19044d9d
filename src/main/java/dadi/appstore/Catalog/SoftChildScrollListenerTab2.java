package dadi.appstore.Catalog;

import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

/**
 * Scroll listener for tab 2; errorCount and loadedPages hold the first and one-past-last visible
 * positions.
 */
final class SoftChildScrollListenerTab2 implements AbsListView.OnScrollListener {
	SoftChildScrollListenerTab2(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		page.errorCount = i;
		page.loadedPages = i + j;
		// The next page is requested only when the last row is visible, a next id exists and no
		// request is pending.
		if (i + j == k && k > 0 && page.secondLastId != null
				&& page.secondLastId.length() > 0 && !page.paused) {
			page.requestSecondPage(page.secondLastId, AppConfig.selectedTitle);
			page.paused = true;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		default:
			break;

		case 0:
			int j = abslistview.getLastVisiblePosition();
			int k = abslistview.getCount();
			// firstPage remembers the first visible position seen at the last idle state.
			if (page.firstPage != page.errorCount) {
				page.firstPage = page.errorCount;
				if (page.secondAdapter.getCount() > 0) {
					for (int l = 0; l < page.errorCount
							&& l < page.secondAdapter.getCount(); l++) {
						page.secondAdapter.getRecord(l).avatar = null;
						MessageRecord messagerecord = (MessageRecord) page.secondItems
								.get(l);
						messagerecord.avatar = null;
					}

					// Icons outside the visible range are dropped from both the adapter and the
					// list.
					for (int i1 = page.loadedPages; i1 < page.secondAdapter
							.getCount(); i1++) {
						page.secondAdapter.getRecord(i1).avatar = null;
						MessageRecord messagerecord1 = (MessageRecord) page.secondItems
								.get(i1);
						messagerecord1.avatar = null;
					}

					if (page.errorCount < 0)
						page.errorCount = 0;
					page.startSecondLoader();
				}
			}
			break;
		}
	}

	final SoftChildPage page;
}
