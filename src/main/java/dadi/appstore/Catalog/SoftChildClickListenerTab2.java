/*
 * Download button on a tab 2 row: the view's tag must be the Integer row position in secondItems,
 * and that record goes to MainPage.addDownload with 0.
 */
package dadi.appstore.Catalog;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

final class SoftChildClickListenerTab2 implements View.OnClickListener {
	SoftChildClickListenerTab2(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void onClick(View view) {
		int i = ((Integer) view.getTag()).intValue();
		MessageRecord messagerecord = (MessageRecord) page.secondItems.get(i);
		MainPage mainpage = MainPage.instance;
		MainPage.addDownload(messagerecord, 0);
	}

	final SoftChildPage page;
}
