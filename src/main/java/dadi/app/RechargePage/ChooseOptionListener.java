/*
 * On click, opens a titled list dialog on AddRemindPage with three choices. OptionDialogListener2
 * receives the picked index (0, 1 or 2) and starts the matching page.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.view.View;

final class ChooseOptionListener implements View.OnClickListener
{
  final AddRemindPage addRemindPage;

  ChooseOptionListener(AddRemindPage ar)
  {
    addRemindPage = ar;
  }

  public final void onClick(View v)
  {
    new AlertDialog.Builder(addRemindPage).setTitle("选 项")
      .setItems(new String[] { "名片夹", "通话记录", "历史记录" }, 
      new OptionDialogListener2(this)).show();
  }
}
