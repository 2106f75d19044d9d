/*
 * Prepares a recharge for whichever plan the radio group selected. It reads the phone input,
 * copies the chosen item's fields into the page, opens the password dialog, and records the number
 * in history. Plan 0 uses hint, extra and planTitle, and any other plan uses hint2, extra2 and
 * planTitle2.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class Rechargetype11pageSubmitByTypeClick implements View.OnClickListener {
    final Rechargetype11page owner;

    Rechargetype11pageSubmitByTypeClick(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void onClick(View view)
    {
        // planIndex is set by the radio listener. Only 0 takes the first branch, so any other
        // value is treated as plan 1.
        if (owner.planIndex == 0) {
            // Trimming means input made only of spaces counts as empty, which skips the lookup and
            // the dialog.
            owner.planName = owner.phoneEdit.getText().toString().trim();
            if (!owner.planName.equals("")) {
                owner.extra.equals("1");
                // Reads noticeItems[albumIndex].songs[planIndex].items[selectedIndex]. Any index out of
                // range throws.
                owner.planCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                        .get(owner.planIndex).items.get(owner.selectedIndex).snippet;
                owner.planId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                        .get(owner.planIndex).items.get(owner.selectedIndex).keyword;
                owner.planType = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                        .get(owner.planIndex).items.get(owner.selectedIndex).url;
                // planId, planCode, planName and planType are all set before the dialog opens, so
                // the later recharge click sends this item's values.
                owner.showPasswordDialog(owner.planId, owner.planCode, owner.planName, owner.planType);
                AppConfig.historyId = owner.planTitle;
                Log.i("aouu", "HistoryId::" + owner.planTitle);
                // The number is saved under planTitle, the id the plan-0 history menus filter by.
                TelPrefs.instance.addRecord(AppConfig.historyId, owner.planName);
            } else {
                // An empty field shows hint followed by a fixed suffix as a short toast.
                String hint = owner.hint;
                String text = hint + "为空";
                Toast.makeText(owner, text, Toast.LENGTH_SHORT).show();
            }
        } else {
            owner.planName = owner.phoneEdit.getText().toString().trim();
            if (!owner.planName.equals("")) {
                owner.extra2.equals("1");
                // Here songs is indexed by planIndex. With planIndex 1 this reads songs[1], the
                // same entry as the plan-1 submit click. An index out of range throws.
                owner.planCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                        .get(owner.planIndex).items.get(owner.selectedIndex).snippet;
                owner.planId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                        .get(owner.planIndex).items.get(owner.selectedIndex).keyword;
                owner.planType = AppConfig.noticeItems.get(AppConfig.albumIndex).songs
                        .get(owner.planIndex).items.get(owner.selectedIndex).url;
                // The password dialog opens before the history write, just as in the plan-0
                // branch.
                owner.showPasswordDialog(owner.planId, owner.planCode, owner.planName, owner.planType);
                // Plan-1 numbers are stored under planTitle2, so the two plans keep separate
                // histories.
                AppConfig.historyId = owner.planTitle2;
                Log.i("aouu", "HistoryId::" + owner.planTitle2);
                TelPrefs.instance.addRecord(AppConfig.historyId, owner.planName);
            } else {
                // An empty field shows hint2 followed by the fixed suffix.
                String hint = owner.hint2;
                String text = hint + "为空";
                Toast.makeText(owner, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
