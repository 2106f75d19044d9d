package dadi.app.RechargePage;

import android.content.DialogInterface;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

/**
 * Logout confirmation. It marks the account inactive and clears both loaded-user flags.
 */
final class RechargePageLogoutConfirm implements DialogInterface.OnClickListener {
    final RechargePage owner;

    RechargePageLogoutConfirm(RechargePage rechargePage) {
        owner = rechargePage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppSettings.getInstance().setActivated(false);
        AppConfig.recordLoaded = false;
        AppConfig.myAccountLoaded = false;
        // Hosted child activities are removed before switchTab, so none created while logged in
        // stays hosted.
        owner.getLocalActivityManager().removeAllActivities();
        owner.switchTab(owner.currentTab);
    }
}
