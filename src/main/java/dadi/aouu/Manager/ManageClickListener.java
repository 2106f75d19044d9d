/*
 * Click handler for a row's manage button: reads the position and event tags set in getView and
 * forwards both to the page's onItemAction.
 */
package dadi.aouu.Manager;

import android.view.View;
import android.widget.TextView;

import dadi.app.R;

final class ManageClickListener implements View.OnClickListener {
	final InstalledAdapter adapter;
	ManageClickListener(InstalledAdapter adapter)
	{
		super();
		this.adapter=adapter;
	}
	public final void onClick(View v) {
		v = (TextView)v;
		int pos = (Integer)v.getTag(R.id.pos);
	
		int event = (Integer)v.getTag(R.id.event);
		adapter.page.onItemAction(pos, event);
	
	}
};
