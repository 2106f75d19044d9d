/*
 * Click handler that closes the owning Rechargetype1page's password dialog without submitting
 * anything.
 */
package dadi.app.RechargePage;

import android.view.View;

final class Recharge1DismissListener
	implements View.OnClickListener
{
	final Rechargetype1page owner;

	Recharge1DismissListener(Rechargetype1page cvar)
	{
		owner = cvar;
	 
	}

	public final void onClick(View view)
	{
		owner.passwordDialog.dismiss();
	}
}
