/*
 * Handles a choice from the three-item menu built by Recharge1MenuClickListener, opening the card,
 * call or history page with AppConfig.pageType set to 1 before each launch. The page is reached
 * through owner.owner, the Rechargetype1page behind the menu listener.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.util.AppConfig;

final class Recharge1MenuItemListener
	implements android.content.DialogInterface.OnClickListener
{
	final Recharge1MenuClickListener owner;

	Recharge1MenuItemListener(Recharge1MenuClickListener cvar)
	{
		owner = cvar;
	 
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if(which == 0) {
            //名片夹
			AppConfig.pageType = 1;
			Intent intent = new Intent(owner.owner, CardPage.class);
		    owner.owner.startActivity(intent);
		   
        }else {
            if(which == 1) {
                //通话记录 
            	AppConfig.pageType = 1;
            	Intent intent = new Intent(owner.owner, CallPage.class);
                owner.owner.startActivity(intent);
                
            }else {
                if(which == 2) {
                	AppConfig.pageType = 1;
                	// Only the history choice also sets historyId, to this page's typeId; any
                	// position other than 0 to 2 does nothing.
                	AppConfig.historyId = owner.owner.typeId;
                    Intent intent1 = new Intent(owner.owner, HistoryPage.class);
                    owner.owner.startActivity(intent1);
                    
                }
            }
        }	
	}
}
