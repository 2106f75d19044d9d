/*
 * Click handler for the icon on a download row: it reads the row position and event code 1 that
 * TaskAdapter.getView tagged and passes them to DownLoadedPage.onItemAction.
 */
package dadi.aouu.Manager;

import android.view.View;
import android.widget.ImageView;

import dadi.app.R;

final class ImageClickListener implements View.OnClickListener {
  final TaskAdapter adapter;
  
  ImageClickListener(TaskAdapter paramTaskAdapter) {
    this.adapter = paramTaskAdapter;
  }
  
  @Override
  public final void onClick(View paramView) {
    ImageView imageView = (ImageView)paramView;
    // Tags are rewritten on every getView call, so the position reflects the list as it was last
    // drawn.
    int position = ((Integer)imageView.getTag(R.id.pos)).intValue();
    int i = ((Integer)imageView.getTag(R.id.event)).intValue();
    this.adapter.dp.onItemAction(position, i);
  }
}
