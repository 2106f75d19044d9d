/*
 * Shows the history tab on RecordPage. The flag it sets makes the clear buttons reload history
 * instead of ubi records.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.app.R;

final class SwitchToTabOneListener3 implements View.OnClickListener {

    final RecordPage recordPage;

    SwitchToTabOneListener3(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void onClick(View view) {
        recordPage.useFirstTabBackground = true;
        recordPage.tabLayout.setBackgroundResource(R.drawable.tabback1);
        // The hidden list is INVISIBLE, so it keeps its layout space.
        recordPage.historyList.setVisibility(View.VISIBLE);
        recordPage.ubiList.setVisibility(View.INVISIBLE);
    }
}
