package dadi.appstore.Catalog;

import android.view.View;

final class EbookTabClick1 implements View.OnClickListener {
	final EbookChildPage page;

	EbookTabClick1(EbookChildPage page) {
		this.page = page;
	}

	public final void onClick(View view) {
		// Each tab listener passes its own fixed tab number to changeTabState.
		page.changeTabState(1);
	}
}
