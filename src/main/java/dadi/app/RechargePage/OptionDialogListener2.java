/*
 * Handles the pick from the three-item list dialog built by ChooseOptionListener. Index 0, 1 and 2
 * start CardPage, CallPage and HistoryPage from the same AddRemindPage.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.util.AppConfig;

final class OptionDialogListener2 implements DialogInterface.OnClickListener
{
  /**
   * Kept only to reach the AddRemindPage that the dialog belongs to.
   */
  final ChooseOptionListener chooseListener;

  OptionDialogListener2(ChooseOptionListener co)
  {
    chooseListener = co;
  }

  /**
   * Every choice sets pageType 6 before starting its page. History also sets historyId to the
   * telecom id. Other indexes do nothing.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent;
    if (which == 0) {
      AppConfig.pageType = 6;
      intent = new Intent(chooseListener.addRemindPage, CardPage.class);
      chooseListener.addRemindPage.startActivity(intent);
    } else if (which == 1) {
      AppConfig.pageType = 6;
      intent = new Intent(chooseListener.addRemindPage, CallPage.class);
      chooseListener.addRemindPage.startActivity(intent);
    } else if (which == 2) {
      AppConfig.pageType = 6;
      // OpenHistoryListener2 writes trafficId into this same global, so the id HistoryPage finds
      // depends on which of the two listeners ran last.
      AppConfig.historyId = RechargeInfo.telecomId;
      intent = new Intent(chooseListener.addRemindPage, HistoryPage.class);
      chooseListener.addRemindPage.startActivity(intent);
    }
  }
}
