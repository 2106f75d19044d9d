/*
 * Click handler for the third action area of the selected download row: it passes the tagged row
 * position and event code 4 to DownLoadedPage.onItemAction.
 */
package dadi.aouu.Manager;

import android.view.View;
import android.widget.LinearLayout;

import dadi.app.R;

final class TertiaryActionListener implements View.OnClickListener {
  final TaskAdapter adapter;
  
  TertiaryActionListener(TaskAdapter paramTaskAdapter) {
    this.adapter = paramTaskAdapter;
  }
  
  @Override
  public final void onClick(View paramView) {
    LinearLayout linearLayout = (LinearLayout)paramView;
    // Both tags are Integers set in TaskAdapter.getView; an untagged view would throw when the
    // null tag is unboxed.
    int position = ((Integer)linearLayout.getTag(R.id.pos)).intValue();
    int i = ((Integer)linearLayout.getTag(R.id.event)).intValue();
    this.adapter.dp.onItemAction(position, i);
  }
}
