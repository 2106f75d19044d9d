package dadi.appstore.Catalog;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

/**
 * The tapped view's tag is the row position in arrayList1; that record is queued for download.
 */
final class EbookChildClickListener implements View.OnClickListener {
	EbookChildClickListener(EbookChildPage ebookchildpage) {
		super();
		page = ebookchildpage;
	}

	@Override
	public final void onClick(View view) {
		int i = ((Integer) view.getTag()).intValue();
		MessageRecord messagerecord = (MessageRecord) page.arrayList1.get(i);
		MainPage mainpage = MainPage.instance;
		MainPage.addDownload(messagerecord, 0);
	}

	final EbookChildPage page;
}
