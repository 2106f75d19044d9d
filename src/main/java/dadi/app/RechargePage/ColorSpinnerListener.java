package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

final class ColorSpinnerListener implements AdapterView.OnItemSelectedListener 
{
  final AddRemindPage addRemindPage;

  ColorSpinnerListener(AddRemindPage ar)
  {
    addRemindPage = ar;
  }

  public final void onItemSelected(AdapterView<?> adApterView, View view, int pos, long id)
  {
    // lastIndex picks the plateColors entry that SaveCarListener maps to a colour letter.
    addRemindPage.lastIndex = pos;
  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
