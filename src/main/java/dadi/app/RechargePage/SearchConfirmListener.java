/*
 * Dialog button handler that closes the dialog and then calls trafficSearch.sendSave, whichever
 * button index was pressed.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class SearchConfirmListener implements DialogInterface.OnClickListener
{
  final TrafficSearch trafficSearch;

  SearchConfirmListener(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    trafficSearch.sendSave();
  }
}
