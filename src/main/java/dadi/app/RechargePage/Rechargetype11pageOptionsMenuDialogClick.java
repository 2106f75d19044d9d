/*
 * Routes a choice from the options dialog to the card, call or history page, setting page type 11
 * before each launch.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.util.AppConfig;

final class Rechargetype11pageOptionsMenuDialogClick implements DialogInterface.OnClickListener {
    final Rechargetype11pageOptionsMenuClick owner;

    Rechargetype11pageOptionsMenuDialogClick(Rechargetype11pageOptionsMenuClick rechargetype11pageOptionsMenuClick) {
        owner = rechargetype11pageOptionsMenuClick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent;
        // which is the item's position in the list, so 0, 1 and 2 follow the label order. Any
        // other value opens nothing.
        if (which == 0) {
            intent = new Intent(owner.owner, CardPage.class);
            AppConfig.pageType = 11;
            owner.owner.startActivity(intent);
        } else if (which == 1) {
            intent = new Intent(owner.owner, CallPage.class);
            AppConfig.pageType = 11;
            owner.owner.startActivity(intent);
        } else if (which == 2) {
            // The history entry filters by planTitle, the plan-0 title.
            intent = new Intent(owner.owner, HistoryPage.class);
            AppConfig.pageType = 11;
            AppConfig.historyId = owner.owner.planTitle;
            owner.owner.startActivity(intent);
        }
    }
}
