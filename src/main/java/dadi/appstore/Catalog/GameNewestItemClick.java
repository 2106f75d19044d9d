/*
 * Handles a tap in GameChildPage's list backed by updateItems. It copies the tapped MessageRecord
 * into AppConfig's static product fields, then opens SoftDetailsPage. The Intent carries no
 * extras, so the static fields are the only data set for that page here, and they must all be
 * assigned before startActivity.
 */
package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

final class GameNewestItemClick implements AdapterView.OnItemClickListener {
    final GameChildPage page;
    
    GameNewestItemClick(GameChildPage page) {
		this.page = page;
	}
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {	    	 	    	 
        // A position at or past the size of updateItems opens nothing and leaves AppConfig
        // unchanged.
        if (position < this.page.updateItems.size())
        {    
            MessageRecord record = (MessageRecord) this.page.updateItems.get(position);
            AppConfig.productId = record.sender;
            AppConfig.productName = record.receiver;
            // subject holds a byte count as text. It is formatted here for display and also kept
            // unformatted in productSizeRaw. A value that is not a number throws after productId
            // and productName are already set.
            AppConfig.productSize = SizeFormatter.format(Long.parseLong(record.subject));            
            // time is both the source the icon bitmap is loaded from and the value kept as
            // productIconSource.
            AppConfig.productIcon = SizeFormatter.loadBitmap(record.time);
            AppConfig.downloadCount = record.messageType;
            AppConfig.productStatus = record.status;
            AppConfig.productVersion = record.extra5;
            AppConfig.productRating = record.extra3;
            AppConfig.productTime = record.extra2;
            AppConfig.productDesc = record.extra4;
            AppConfig.productIconSource = record.time;
            AppConfig.productSizeRaw = record.subject;
            AppConfig.productType = record.extra6;
            
    	    Intent intent = new Intent(this.page, SoftDetailsPage.class);
    	    this.page.startActivity(intent);
        }        	    	     	    
    }

}
