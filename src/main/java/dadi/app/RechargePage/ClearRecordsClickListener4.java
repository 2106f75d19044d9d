/*
 * Reloads the list on whichever RecordPage tab is showing: history when useFirstTabBackground is
 * set, otherwise the ubi list. A flag blocks a repeated press until a response clears it, and
 * nothing happens unless the app is activated.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class ClearRecordsClickListener4 implements View.OnClickListener {

    final RecordPage recordPage;

    ClearRecordsClickListener4(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void onClick(View view) {
        int size;
        if (recordPage.useFirstTabBackground) {
            if (!recordPage.refreshing && AppSettings.instance.activated) {
                // The size is read once before the loop, because the list shrinks on each
                // remove(0). With 3 items, three removals leave it empty.
                size = recordPage.historyItems.size();

                for (int i = 0; i < size; ++i) {
                    recordPage.historyItems.remove(0);
                }

                recordPage.initHistoryView();
                recordPage.sendRecordRequest("");
                // refreshing stays true until RecordPageHandler's message 0 resets it. dirty is
                // cleared by its message 4.
                recordPage.refreshing = true;
                AppConfig.recordLoaded = false;
            }
        } else if (!recordPage.dirty && AppSettings.instance.activated) {
            size = recordPage.ubiItems.size();

            for (int n = 0; n < size; ++n) {
                recordPage.ubiItems.remove(0);
            }

            recordPage.initUbiView();
            recordPage.sendUbiRequest("");
            recordPage.dirty = true;
            AppConfig.recordLoaded = false;
        }
    }
}
