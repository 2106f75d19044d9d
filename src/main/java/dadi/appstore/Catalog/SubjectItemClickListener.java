package dadi.appstore.Catalog;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.AppConfig;

final class SubjectItemClickListener implements AdapterView.OnItemClickListener {
	final SubjectPage page;

    SubjectItemClickListener(SubjectPage subjectPage) {
        super();
        page = subjectPage;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// The tapped subject's id and name go to AppConfig before the switch. SubjectHandler
		// code 5 does the same for a pending subject.
		AppConfig.categoryId = ((PhotoInfo)(page.items.get(position))).title;
		AppConfig.categoryName = ((PhotoInfo)(page.items.get(position))).author;
		CatalogHomePage.instance.switchContent(true, 2);
    }
}
