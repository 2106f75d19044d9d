/*
 * Any click asks the shared CatalogHomePage instance to switch content with false and index 0.
 */
package dadi.appstore.Catalog;

import android.view.View;

final class SubjectChildRefreshListener implements View.OnClickListener {
	final SubjectChildPage page;

	SubjectChildRefreshListener(SubjectChildPage subjectChildPage) {
		super();
		this.page = subjectChildPage;
	}

	@Override
	public final void onClick(View view) {
		CatalogHomePage.instance.switchContent(false, 0);
	}
}
