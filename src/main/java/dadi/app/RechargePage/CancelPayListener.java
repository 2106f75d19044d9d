/*
 * Click handler that only dismisses the TrafficSearch password dialog, sending no request and
 * leaving the list selection as it is.
 */
package dadi.app.RechargePage;

import android.view.View;

final class CancelPayListener implements View.OnClickListener
{
  final TrafficSearch trafficSearch;

  CancelPayListener(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

  public final void onClick(View v)
  {
    trafficSearch.passwordDialog.dismiss();
  }
}
