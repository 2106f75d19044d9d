/*
 * Routes a choice from the options dialog to the card, call or history page. It marks the source
 * page type as 11 for whichever page is opened.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.util.AppConfig;

final class Rechargetype11pageMenuDialogClick implements DialogInterface.OnClickListener {
    final Rechargetype11pageMenuClick owner;

    Rechargetype11pageMenuDialogClick(Rechargetype11pageMenuClick rechargetype11pageMenuClick) {
        owner = rechargetype11pageMenuClick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent;
        // which is the item's position in the dialog list, so 0, 1 and 2 must stay in the same
        // order as the three labels. Any other value opens nothing.
        if (which == 0) {
            intent = new Intent(owner.owner, CardPage.class);
            AppConfig.pageType = 11;
            owner.owner.startActivity(intent);
        } else if (which == 1) {
            intent = new Intent(owner.owner, CallPage.class);
            AppConfig.pageType = 11;
            owner.owner.startActivity(intent);
        } else if (which == 2) {
            intent = new Intent(owner.owner, HistoryPage.class);
            AppConfig.pageType = 11;
            AppConfig.historyId = owner.owner.planTitle2;
            owner.owner.startActivity(intent);
        }
    }
}
