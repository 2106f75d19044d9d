/*
 * Click handler on TrafficSearch that opens ResetPs0 through an explicit intent naming the class.
 * The intent carries no extras, so the shared resetType global is the only value handed over.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.ResetPs0;
import dadi.aouu.util.AppConfig;

final class ResetPasswordListener implements View.OnClickListener
{
  final TrafficSearch trafficSearch;

  ResetPasswordListener(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

  public final void onClick(View v)
  {
    // The global resetType is set to 1 before ResetPs0 is started.
    AppConfig.resetType = 1;
    Intent intent = new Intent();
    intent.setClass(trafficSearch, ResetPs0.class);
    trafficSearch.startActivity(intent);
  }
}
