/*
 * Opens LoginPage from RechargeInfo when the attached view is clicked.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class RechargeInfoLoginClick implements View.OnClickListener {
    final RechargeInfo owner;

    RechargeInfoLoginClick(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void onClick(View view)
    {
        // The owning activity serves as the context, so LoginPage starts on top of it.
        Intent intent = new Intent(owner, LoginPage.class);
        owner.startActivity(intent);
    }
}
