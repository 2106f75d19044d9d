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
		// The clicked category's id and name are stored in AppConfig before the home page
		// switches to content 3.
		AppConfig.categoryId = ((PhotoInfo)this.page.arrayList.get(position)).title;
		AppConfig.categoryName = ((PhotoInfo)this.page.arrayList.get(position)).author;
        
		(CatalogHomePage.instance).switchContent(true, 3);
	}
}
