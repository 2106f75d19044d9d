/*
 * Click handler that closes the Rechargetype21page's password entry dialog, editorDialog, without
 * sending anything.
 */
package dadi.app.RechargePage;

import android.view.View;

final class Recharge21DismissListener
	implements View.OnClickListener
{
	final Rechargetype21page owner;

	Recharge21DismissListener(Rechargetype21page cvar)
	{
		owner = cvar;

	}

	public final void onClick(View view)
	{
		owner.editorDialog.dismiss();
		
	}
}
