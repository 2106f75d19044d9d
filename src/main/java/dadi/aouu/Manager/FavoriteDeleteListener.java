/*
 * Confirms deletion of the favorite at fp.selectedPosition. It clears the stored favorite by its
 * sender id, removes it from fp.favorites, updates the count label and refreshes the list.
 */
package dadi.aouu.Manager;

import android.content.DialogInterface;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

final class FavoriteDeleteListener implements DialogInterface.OnClickListener {
  final FavorityPage fp;
  
  FavoriteDeleteListener(FavorityPage paramFavorityPage) {
    this.fp = paramFavorityPage;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
    // Must run before the removal below, because it reads the record that is still at
    // selectedPosition.
    MainPage.clearFavorite(((MessageRecord)this.fp.favorites.get(this.fp.selectedPosition)).sender);
    this.fp.favorites.remove(this.fp.selectedPosition);
    this.fp.statusText.setText("共有应用:" + this.fp.favorites.size() + "个");
    this.fp.refreshList();
  }
}
