/*
 * Prepares a plan-1 recharge. It takes the trimmed phone input, copies the selected item's fields
 * into the page, opens the password dialog, and records the number in history under planTitle2.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class Rechargetype11pageSubmitAltClick implements View.OnClickListener {
    final Rechargetype11page owner;

    Rechargetype11pageSubmitAltClick(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void onClick(View view)
    {
        // The trimmed input is stored in planName, which the recharge click later sends.
        owner.planName = owner.phoneEdit.getText().toString().trim();
        if (!owner.planName.equals("")) {
            owner.extra2.equals("1");
            // The item always comes from songs[1], whatever planIndex holds. An out-of-range
            // albumIndex or selectedIndex throws.
            owner.planCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                    .get(1).items.get(owner.selectedIndex).snippet;
            owner.planId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                    .get(1).items.get(owner.selectedIndex).keyword;
            owner.planType = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                    .get(1).items.get(owner.selectedIndex).url;
            // The password dialog opens before the history write. The write happens only for
            // non-empty input.
            owner.showPasswordDialog(owner.planId, owner.planCode, owner.planName, owner.planType);
            AppConfig.historyId = owner.planTitle2;
            Log.i("aouu", "HistoryId::" + owner.planTitle2);
            // Recording under planTitle2 matches the history id that the plan-1 options menu
            // filters by.
            TelPrefs.instance.addRecord(AppConfig.historyId, owner.planName);
        } else {
            // For empty input, the toast text is hint2 followed by a fixed suffix.
            String hint = owner.hint2;
            String text = hint + "为空";
            Toast.makeText(owner, text, Toast.LENGTH_SHORT).show();
        }
    }
}
