/*
 * Download button handler for favorites rows: it reads the row position and the event code (0 for
 * download) that FavoriteAdapter.getView stored as tags, and passes both to the page's
 * onItemAction.
 */
package dadi.aouu.Manager;

import android.view.View;
import android.widget.TextView;

import dadi.app.R;

final class DownloadButtonListener implements View.OnClickListener {
  final FavoriteAdapter adapter;
  
  DownloadButtonListener(FavoriteAdapter paramFavoriteAdapter) {
    this.adapter = paramFavoriteAdapter;
  }
  
  @Override
  public final void onClick(View paramView) {
    TextView textView = (TextView)paramView;
    // The tag ids match the ones getView writes, so the position is the row index at the time the
    // row was last bound.
    int position = ((Integer)textView.getTag(R.id.pos)).intValue();
    int i = ((Integer)textView.getTag(R.id.event)).intValue();
    this.adapter.fp.onItemAction(position, i);
  }
}
