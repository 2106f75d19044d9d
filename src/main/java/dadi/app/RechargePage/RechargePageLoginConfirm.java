/*
 * Handles the confirm button of a login prompt on RechargePage by opening LoginPage.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.Menu.LoginPage;

final class RechargePageLoginConfirm implements DialogInterface.OnClickListener {
    final RechargePage owner;

    RechargePageLoginConfirm(RechargePage rechargePage) {
        owner = rechargePage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The dialog is closed before the launch, so it does not remain over the page once the
        // user returns.
        dialog.dismiss();
        Intent intent = new Intent(owner, LoginPage.class);
        owner.startActivity(intent);
    }
}
