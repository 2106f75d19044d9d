/*
 * Click listener that makes EbookChildPage switch to its second tab through changeTabState(2).
 */
package dadi.appstore.Catalog;

import android.view.View;

final class EbookTabClick2 implements View.OnClickListener {
	final EbookChildPage page;

	EbookTabClick2(EbookChildPage page) {
		this.page = page;
	}

	public final void onClick(View view) {
		this.page.changeTabState(2);
	}
}
