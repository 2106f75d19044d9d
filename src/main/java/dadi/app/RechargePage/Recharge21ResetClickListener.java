/*
 * Click handler that opens the ResetPs0 screen from a Rechargetype21page. It first sets the shared
 * AppConfig.resetType flag to 1 so that screen can read it.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.ResetPs0;
import dadi.aouu.util.AppConfig;

final class Recharge21ResetClickListener
	implements View.OnClickListener
{
	final Rechargetype21page owner;

	Recharge21ResetClickListener(Rechargetype21page cvar)
	{
		owner = cvar;
	            
	}

	public final void onClick(View view)
	{
		         AppConfig.resetType = 1; 
	            
	            Intent intent = new Intent();
	             intent.setClass(owner, ResetPs0.class);
				owner.startActivity(intent);
	}
}
