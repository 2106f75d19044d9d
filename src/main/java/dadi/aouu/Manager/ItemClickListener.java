/*
 * Toggles the expanded selection of a download row. A tap on an unselected row stores its id in
 * selectedId and marks it selected, moving the selection from any other row. A tap on the selected
 * row clears it and posts message 1 to handler2 so the rows redraw.
 */
package dadi.aouu.Manager;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
  final DownLoadedPage dp;
  
  ItemClickListener(DownLoadedPage paramDownLoadPage) {
    this.dp = paramDownLoadPage;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
    if (!this.dp.adapter.isSelected(paramInt)) {
      this.dp.selectedId = this.dp.adapter.getIdAt(paramInt);
      this.dp.adapter.setSelectedPosition(paramInt);
      this.dp.adapter.notifyDataSetChanged();
      return;
    } 
    // "-1" stands for no selected task id.
    this.dp.selectedId = "-1";
    this.dp.adapter.clearSelection(paramInt);
    Message message = new Message();
    message.what = 1;
    this.dp.handler2.sendMessage(message);
  }
}
