/*
 * Opens the details page for a tapped search result. The record's fields are copied into static
 * AppConfig fields, then the ebook details page starts for type "4" and the software details page
 * starts for every other type.
 */
package dadi.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

final class SearchResultClickListener implements AdapterView.OnItemClickListener
{
    final SearchPage page;

    SearchResultClickListener(SearchPage searchPage) 
    {
        this.page = searchPage;
    }
    
    @Override
    public final void onItemClick(AdapterView parentView, View itemView, int index, long l)
    {
  		// Positions at or beyond the item count do nothing.
  		if (index < page.items.size())
		{
	    	MessageRecord item = page.items.get(index);
	    	
	    	AppConfig.productId = item.sender;
			AppConfig.productName = item.receiver;
			AppConfig.productType = item.extra6;
			// subject must hold a decimal long, since Long.parseLong throws NumberFormatException
			// on anything else, including empty text; the raw string is also kept in
			// productSizeRaw.
			AppConfig.productSize = SizeFormatter.format(Long.parseLong(item.subject));
			// The icon comes from item.time, the same field ImageLoadThread queues for download;
			// the source string itself is also stored below.
			AppConfig.productIcon = SizeFormatter.loadBitmap(item.time);
			
			AppConfig.productIconSource = item.time;
			AppConfig.downloadCount = item.messageType;
			AppConfig.productStatus = item.status;
			AppConfig.productVersion = item.extra5;
			AppConfig.productRating = item.extra3;
			AppConfig.productTime = item.extra2;
			AppConfig.productDesc = item.extra4;
			AppConfig.productSizeRaw = item.subject;
			
			// Only the exact string "4" selects the ebook page, and unknown types fall to the
			// software page.
			if (AppConfig.productType.equals("4"))
			{
				Intent detailsPage = new Intent(page, ebookDetailsPage.class);
		       
				page.startActivity(detailsPage);
			}
			else
			{
				Intent detailsPage = new Intent(page, SoftDetailsPage.class);
		       
				page.startActivity(detailsPage);
			}
		}
    }     
}
