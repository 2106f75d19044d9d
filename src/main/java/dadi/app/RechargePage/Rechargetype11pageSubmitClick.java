/*
 * Prepares a plan-0 recharge. It reads the phone input, copies the selected item's fields from
 * songs[0] into the page, opens the password dialog, and records the number in history under
 * planTitle.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class Rechargetype11pageSubmitClick implements View.OnClickListener {
    final Rechargetype11page owner;

    Rechargetype11pageSubmitClick(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void onClick(View view)
    {
        // The trimmed input is kept in planName, so input made only of spaces falls to the empty
        // branch.
        owner.planName = owner.phoneEdit.getText().toString().trim();
        if (!owner.planName.equals("")) {
            owner.extra.equals("1");
            // Reads noticeItems[albumIndex].songs[0].items[selectedIndex]. Any index out of range
            // throws.
            owner.planCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                    .get(0).items.get(owner.selectedIndex).snippet;
            owner.planId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                    .get(0).items.get(owner.selectedIndex).keyword;
            owner.planType = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                    .get(0).items.get(owner.selectedIndex).url;
            // The dialog is opened with the values just copied, and the recharge click later reads
            // the same fields from the page.
            owner.showPasswordDialog(owner.planId, owner.planCode, owner.planName, owner.planType);
            // planTitle is the history id the plan-0 options menus filter by, so this number
            // appears there.
            AppConfig.historyId = owner.planTitle;
            Log.i("aouu", "HistoryId::" + owner.planTitle);
            TelPrefs.instance.addRecord(AppConfig.historyId, owner.planName);
        } else {
            // An empty field shows hint followed by a fixed suffix as a short toast. Nothing is
            // read or recorded.
            String hint = owner.hint;
            String text = hint + "为空";
            Toast.makeText(owner, text, Toast.LENGTH_SHORT).show();
        }
    }
}
