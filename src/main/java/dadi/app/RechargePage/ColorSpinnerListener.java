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
    // selectedColorIndex picks the plateColors entry that SaveCarListener maps to a colour letter.
    addRemindPage.selectedColorIndex = pos;
  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
