/*
 * Click handler for the Rechargetype1page menu button: when amountRange is "1" it offers a
 * three-item chooser, otherwise it goes straight to the history page for this type.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class Recharge1MenuClickListener
	implements View.OnClickListener
{
	final Rechargetype1page owner;

	Recharge1MenuClickListener(Rechargetype1page cvar)
	{
		owner = cvar;
	}

	public final void onClick(View view)
	{
		if(owner.amountRange.equals("1")) {
		// Item order matters, because Recharge1MenuItemListener maps positions 0, 1 and 2 to these
		// labels.
		new android.app.AlertDialog.Builder(Rechargetype1page.instance).setTitle("选 项").setItems(new String[] {
		    "名片夹", "通话记录", "历史记录"
		}, new Recharge1MenuItemListener(this)).show();
		return;
		}else {
			AppConfig.pageType = 1;
			AppConfig.historyId = owner.typeId;
			Intent intent = new Intent(owner, HistoryPage.class);
		    owner.startActivity(intent);
		    return;
		}
	}
}
