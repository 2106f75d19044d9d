/*
 * Click listener that makes EbookChildPage switch to its third tab through changeTabState(3).
 */
package dadi.appstore.Catalog;

import android.view.View;

final class EbookTabClick3 implements View.OnClickListener {
	final EbookChildPage page;

	EbookTabClick3(EbookChildPage page) {
		this.page = page;
	}

	public final void onClick(View view) {
		this.page.changeTabState(3);
	}
}
