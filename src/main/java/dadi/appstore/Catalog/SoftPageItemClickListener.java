package dadi.appstore.Catalog;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.AppConfig;

final class SoftPageItemClickListener implements AdapterView.OnItemClickListener {
	final SoftPage page;

    SoftPageItemClickListener(SoftPage softPage) {
        super();
        page = softPage;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
		// The id and name of the tapped category reach the next view through AppConfig, so
		// they must be set before the switch.
		AppConfig.categoryId = ((PhotoInfo)(page.categories.get(position))).title;
		AppConfig.categoryName = ((PhotoInfo)(page.categories.get(position))).author;
		CatalogHomePage.instance.switchContent(true, 0);
    }
}
