package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Opens the soft details page for an update-list item. The selected record is published through
 * static AppConfig fields.
 */
final class GameNewestItemClick implements AdapterView.OnItemClickListener {
    final GameChildPage page;
    
    GameNewestItemClick(GameChildPage page) {
		this.page = page;
	}
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {	    	 	    	 
        // Positions at or past the size of updateItems are ignored.
        if (position < this.page.updateItems.size())
        {    
            MessageRecord record = (MessageRecord) this.page.updateItems.get(position);
            AppConfig.selectedSender = record.sender;
            AppConfig.selectedReceiver = record.receiver;
            // record.subject must parse as a decimal long, or Long.parseLong throws
            // NumberFormatException.
            AppConfig.selectedSize = SizeFormatter.formatSize(Long.parseLong(record.subject));            
            AppConfig.selectedDate = SizeFormatter.formatSize(record.time);
            AppConfig.selectedType = record.messageType;
            AppConfig.selectedStatus = record.status;
            AppConfig.selectedExtra5 = record.extra5;
            AppConfig.selectedExtra3 = record.extra3;
            AppConfig.selectedExtra2 = record.extra2;
            AppConfig.selectedExtra4 = record.extra4;
            AppConfig.selectedTime = record.time;
            AppConfig.selectedSubject = record.subject;
            AppConfig.selectedExtra6 = record.extra6;
            
    	    // Every selection field is assigned before the activity starts.
    	    Intent intent = new Intent(this.page, SoftDetailsPage.class);
    	    this.page.startActivity(intent);
        }        	    	     	    
    }

}
