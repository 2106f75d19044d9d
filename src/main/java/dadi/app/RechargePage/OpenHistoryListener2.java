/*
 * Sets the shared AppConfig globals pageType to 7 and historyId to RechargeInfo.trafficId, then
 * starts HistoryPage from AddRemindPage. Both are written before startActivity so they are already
 * in place when the page launches.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class OpenHistoryListener2 implements View.OnClickListener
{
  final AddRemindPage addRemindPage;

  OpenHistoryListener2(AddRemindPage ar)
  {
    addRemindPage = ar;
  }

  public final void onClick(View v)
  {
    AppConfig.pageType = 7;
    AppConfig.historyId = RechargeInfo.trafficId;
    Intent intent = new Intent(addRemindPage, HistoryPage.class);
    addRemindPage.startActivity(intent);
  }
}
