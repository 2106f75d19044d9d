/*
 * Stores the chosen spinner position in AddRemindPage.selectedIndex. SaveRemindListener2 later
 * uses it as an index into RechargeInfo.telecomPayList to pick the pay id it sends.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

final class PageSpinnerListener implements AdapterView.OnItemSelectedListener 
{
  final AddRemindPage addRemindPage;

  PageSpinnerListener(AddRemindPage ar)
  {
    addRemindPage = ar;
  }

  public final void onItemSelected(AdapterView<?> adApterView, View view, int pos, long id)
  {
    addRemindPage.selectedIndex = pos;
  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
