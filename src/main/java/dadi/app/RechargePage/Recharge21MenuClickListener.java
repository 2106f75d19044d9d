/*
 * Click handler that offers the same three-item chooser on a Rechargetype21page and passes choices
 * to Recharge21MenuItemListener.
 */
package dadi.app.RechargePage;

import android.view.View;

final class Recharge21MenuClickListener
	implements View.OnClickListener
{
	final Rechargetype21page owner;

	Recharge21MenuClickListener(Rechargetype21page cvar)
	{
		owner = cvar;
		
	}

	public final void onClick(View view)
	{
		new android.app.AlertDialog.Builder(owner).setTitle("选 项").setItems(new String[] {
		    "名片夹", "通话记录", "历史记录"
		}, new Recharge21MenuItemListener(this)).show();
	}
}
