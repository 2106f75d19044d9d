/*
 * Delete button handler for favorites rows: it reads the row position and the event code (1 for
 * delete) that FavoriteAdapter.getView stored as view tags, and passes both to the page's
 * onItemAction.
 */
package dadi.aouu.Manager;

import android.view.View;
import android.widget.TextView;

import dadi.app.R;

final class DeleteButtonListener implements View.OnClickListener {
  final FavoriteAdapter adapter;
  
  DeleteButtonListener(FavoriteAdapter paramFavoriteAdapter) {
    this.adapter = paramFavoriteAdapter;
  }
  
  @Override
  public final void onClick(View paramView) {
    TextView textView = (TextView)paramView;
    // Both tags must hold Integers, because a tag that was never set comes back null and unboxing
    // it throws.
    int position = ((Integer)textView.getTag(R.id.pos)).intValue();
    int i = ((Integer)textView.getTag(R.id.event)).intValue();
    this.adapter.fp.onItemAction(position, i);
  }
}
