/*
 * Handles a tap in a top-bar grid by storing the tapped position as the TopBarAdapter's selected
 * index, then notifying the adapter so the tab highlight is redrawn.
 */
package dadi.app;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.uiitem.TopBarAdapter;

final class InitListClickListener implements AdapterView.OnItemClickListener {
	final InitPage page;
	
	InitListClickListener(InitPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int viewIndex, long adapterId) {
		TopBarAdapter optionsGridAdapter = (TopBarAdapter) adapterView.getAdapter();
		optionsGridAdapter.setSelectedIndex(viewIndex);
		optionsGridAdapter.notifyDataSetChanged();
	}
}
