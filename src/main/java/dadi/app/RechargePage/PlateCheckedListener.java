/*
 * Switches AddRemindPage between its two forms when the radio group changes. The radioPhone button
 * gives selectedType 0, any other checked id gives 1, and showPage is then called with that type.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.widget.RadioGroup;

final class PlateCheckedListener implements RadioGroup.OnCheckedChangeListener
{
  final AddRemindPage addRemindPage;

  PlateCheckedListener(AddRemindPage ar)
  {
    addRemindPage = ar;
  }

  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    Log.i("aouu", "checkedId::::" + checkedId);
    if (checkedId == addRemindPage.radioPhone.getId())
      addRemindPage.selectedType = 0;
    else {
      addRemindPage.selectedType = 1;
    }
    addRemindPage.showPage(addRemindPage.selectedType);
  }
}
