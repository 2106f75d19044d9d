/*
 * Shows a three-entry options dialog on Rechargetype11page.
 * Rechargetype11pageOptionsMenuDialogClick handles the choice.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.view.View;

final class Rechargetype11pageOptionsMenuClick implements View.OnClickListener {
    final Rechargetype11page owner;

    Rechargetype11pageOptionsMenuClick(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void onClick(View view)
    {
        String[] items = new String[]{"名片夹", "通话记录", "历史记录"};
        // The dialog listener gets this handler and reaches the page through its owner field.
        Rechargetype11pageOptionsMenuDialogClick listener = new Rechargetype11pageOptionsMenuDialogClick(this);
        (new AlertDialog.Builder(owner)).setTitle("选 项").setItems(items, listener).show();
    }
}
