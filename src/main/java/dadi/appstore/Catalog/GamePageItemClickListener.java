package dadi.appstore.Catalog;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.AppConfig;

/**
 * Stores the tapped category's id and name, then switches the catalog home page to content 1.
 */
final class GamePageItemClickListener implements AdapterView.OnItemClickListener {
	GamePageItemClickListener(GamePage gamepage) {
		super();
		page = gamepage;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		AppConfig.categoryId = ((PhotoInfo) page.categories.get(i)).title;
		AppConfig.categoryName = ((PhotoInfo) page.categories.get(i)).author;
		CatalogHomePage catalog = CatalogHomePage.instance;
		catalog.switchContent(true, 1);
	}

	final GamePage page;
}
