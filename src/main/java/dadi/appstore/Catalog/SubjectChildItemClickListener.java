/*
 * Queues a download when a row button is tapped. The view's tag holds the Integer index into
 * page.items, and that record goes to MainPage.addDownload with 0.
 */
package dadi.appstore.Catalog;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

final class SubjectChildItemClickListener implements View.OnClickListener {
	final SubjectChildPage page;

	SubjectChildItemClickListener(SubjectChildPage subjectChildPage) {
		super();
		page = subjectChildPage;
	}

	@Override
	public final void onClick(View view) {
		int position = (Integer) view.getTag();
		MessageRecord record = (MessageRecord) this.page.items.get(position);
		MainPage mainPage = MainPage.instance;
		MainPage.addDownload(record, 0);
	}
}
