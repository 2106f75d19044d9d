/*
 * Handler for a downloads-page dialog button that only dismisses the dialog, leaving the task
 * list, selection and files unchanged.
 */
package dadi.aouu.Manager;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
  final DownLoadedPage dp;
  
  CancelListener(DownLoadedPage paramDownLoadPage) {
    this.dp = paramDownLoadPage;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
