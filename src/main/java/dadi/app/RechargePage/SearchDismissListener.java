/*
 * Dialog button handler that only dismisses the dialog; the TrafficSearch reference is held but
 * not used.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

final class SearchDismissListener implements DialogInterface.OnClickListener
{
  final TrafficSearch trafficSearch;

  SearchDismissListener(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
