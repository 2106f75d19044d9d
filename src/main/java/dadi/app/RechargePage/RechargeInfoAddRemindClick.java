/*
 * Starts AddRemindPage from RechargeInfo after resetting the shared editing fields.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class RechargeInfoAddRemindClick implements View.OnClickListener {
    final RechargeInfo owner;

    RechargeInfoAddRemindClick(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void onClick(View view)
    {
        // The car, phone and editing flag are cleared before the launch, so no values from an
        // earlier edit are carried into the new page.
        AppConfig.editingCar = null;
        AppConfig.editingPhone = null;
        AppConfig.isEditing = false;
        Intent intent = new Intent(owner, AddRemindPage.class);
        owner.startActivity(intent);
    }
}
