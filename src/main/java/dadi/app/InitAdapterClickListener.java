/*
 * Handles a tap in an image-menu grid by storing the tapped position as the ImageMenuAdapter's
 * selected index, then notifying the adapter so the highlight is redrawn.
 */
package dadi.app;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.uiitem.ImageMenuAdapter;

final class InitAdapterClickListener implements AdapterView.OnItemClickListener {
	final InitPage page;
	
	InitAdapterClickListener(InitPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int viewIndex, long adapterId) {
		ImageMenuAdapter optionsGridAdapter = (ImageMenuAdapter) adapterView.getAdapter();
		optionsGridAdapter.setSelectedIndex(viewIndex);
		optionsGridAdapter.notifyDataSetChanged();
	}
}
