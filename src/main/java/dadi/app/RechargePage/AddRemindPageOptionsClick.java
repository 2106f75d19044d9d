/*
 * Opens an options dialog with three fixed entries, whose selection is handled by a
 * Recharge2MenuItemListener built around this click handler.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.view.View;

final class AddRemindPageOptionsClick implements View.OnClickListener {
    final AddRemindPage owner;

    AddRemindPageOptionsClick(AddRemindPage addRemindPage) {
        owner = addRemindPage;
    }

    @Override
    public final void onClick(View view)
    {
        String[] items = new String[]{"名片夹", "通话记录", "历史记录"};
        // The listener receives this handler, not the page, so it can reach the page only through
        // the owner field.
        Recharge2MenuItemListener listener = new Recharge2MenuItemListener(this);
        (new AlertDialog.Builder(owner)).setTitle("选 项").setItems(items, listener).show();
    }
}
