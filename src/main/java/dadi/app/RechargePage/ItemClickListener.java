/*
 * Toggles one traffic row: the row index is read back from the view tag set in
 * TrafficAdapter.getView and handed to the adapter's callback.
 */
package dadi.app.RechargePage;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
  final TrafficAdapter adapter;

  ItemClickListener(TrafficAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onClick(View v){
    int position = ((Integer)v.getTag()).intValue();
    adapter.listener.toggleItem(position);
  }
}
