/*
 * Handles the three-item chooser for an AddRemindPageOptionsClick listener and launches from its
 * owner: 0 opens CardPage, 1 opens CallPage and 2 opens HistoryPage, each after setting
 * AppConfig.pageType to 6. Other positions do nothing.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.util.AppConfig;

final class Recharge2MenuItemListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddRemindPageOptionsClick owner;

	Recharge2MenuItemListener(AddRemindPageOptionsClick cvar)
	{
		owner = cvar;
	 
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if(which == 0) {
            //名片夹
			AppConfig.pageType = 6;
			Intent intent = new Intent(owner.owner, CardPage.class);
		    owner.owner.startActivity(intent);
		   
        }else {
            if(which == 1) {
                //通话记录 
            	AppConfig.pageType = 6;
            	Intent intent = new Intent(owner.owner, CallPage.class);
                owner.owner.startActivity(intent);
                
            }else {
                if(which == 2) {
                	AppConfig.pageType = 6;
                	// History here takes its key from the static RechargeInfo.telecomId rather
                	// than from a field of the launching page.
                	AppConfig.historyId = RechargeInfo.telecomId;
                   
                    Intent intent1 = new Intent(owner.owner, HistoryPage.class);
                    owner.owner.startActivity(intent1);
                    
                }
            }
        }	
	}
}
