/*
 * Handler for a favorites-page dialog button that only dismisses the dialog, leaving the favorites
 * list unchanged.
 */
package dadi.aouu.Manager;

import android.content.DialogInterface;

final class FavoriteCancelListener implements DialogInterface.OnClickListener {
  final FavorityPage fp;
  
  FavoriteCancelListener(FavorityPage paramFavorityPage) {
    this.fp = paramFavorityPage;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
