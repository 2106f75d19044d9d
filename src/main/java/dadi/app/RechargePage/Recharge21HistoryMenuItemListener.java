/*
 * Handles a choice from the chooser opened by Recharge21HistoryMenuClickListener: position 0 opens
 * CardPage, 1 opens CallPage and 2 opens HistoryPage, each after setting AppConfig.pageType to
 * 2101. Other positions do nothing. The launching activity is owner.owner, the Rechargetype21page.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.util.AppConfig;

final class Recharge21HistoryMenuItemListener
	implements android.content.DialogInterface.OnClickListener
{
	final Recharge21HistoryMenuClickListener owner;

	Recharge21HistoryMenuItemListener(Recharge21HistoryMenuClickListener cvar)
	{
		owner = cvar;
	 
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if(which == 0) {
            //名片夹
			AppConfig.pageType = 2101;
			Intent intent = new Intent(owner.owner, CardPage.class);
		    owner.owner.startActivity(intent);
		   
        }else {
            if(which == 1) {
                //通话记录 
            	AppConfig.pageType = 2101;
            	Intent intent = new Intent(owner.owner, CallPage.class);
                owner.owner.startActivity(intent);
                
            }else {
                if(which == 2) {
                	AppConfig.pageType = 2101;
                	// History is keyed by productCode, the same key Recharge21PayClickListener
                	// uses when it adds a record.
                	AppConfig.historyId = owner.owner.productCode;
                   
                    Intent intent1 = new Intent(owner.owner, HistoryPage.class);
                    owner.owner.startActivity(intent1);
                    
                }
            }
        }	
	}
}
