/*
 * Handles a click on a row's button in the top list by passing the record at the view's tagged
 * index in page.items to MainPage.instance.addDownload with mode 0.
 */
package dadi.aouu.homepage;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

final class TopPageClickListener implements View.OnClickListener {
	final TopPage page;
	
	TopPageClickListener(TopPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be an Integer index into page.items, or the cast or the lookup throws.
		int index = ((Integer)view.getTag()).intValue();
		MessageRecord record = (MessageRecord)page.items.get(index);
		MainPage.instance.addDownload(record, 0);
	}
}
