/*
 * Reads the row position from the clicked view's tag, takes that record from SearchPage's items,
 * and passes it to MainPage.addDownload with 0.
 */
package dadi.app;

import android.view.View;

import dadi.aouu.model.MessageRecord;

final class ResultItemClickListener implements View.OnClickListener
{
	final SearchPage page;

	ResultItemClickListener(final SearchPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View v)
	{
		int position = (Integer) v.getTag();
		MessageRecord record = (MessageRecord) this.page.items.get(position);
		MainPage mainPage = MainPage.instance;
		MainPage.addDownload(record, 0);
	}
}
