package dadi.appstore.Catalog;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.AppConfig;

final class EbookCategoryClick implements AdapterView.OnItemClickListener {
	final EbookPage page;

	EbookCategoryClick(EbookPage page){
		this.page = page;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The clicked category's title and author are stored in AppConfig before the home page
		// switches to content 3.
		AppConfig.selectedCategoryTitle = ((PhotoInfo)this.page.categories.get(position)).title;
		AppConfig.selectedCategoryAuthor = ((PhotoInfo)this.page.categories.get(position)).author;
        
		(CatalogHomePage.instance).switchContent(true, 3);
	}
}
