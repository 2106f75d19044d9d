/*
 * Shows the ubi tab on RecordPage. While ready is set, it requests ubi records from lastUbiId and
 * attaches the header and adapter to the ubi list.
 */
package dadi.app.RechargePage;

import android.view.View;

import dadi.app.R;

final class SwitchToTabTwoListener3 implements View.OnClickListener {

    final RecordPage recordPage;

    SwitchToTabTwoListener3(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void onClick(View view) {
        recordPage.useFirstTabBackground = false;
        recordPage.tabLayout.setBackgroundResource(R.drawable.tabback2);
        recordPage.historyList.setVisibility(View.INVISIBLE);
        recordPage.ubiList.setVisibility(View.VISIBLE);
        if (recordPage.ready) {
            recordPage.sendUbiRequest(recordPage.lastUbiId);
            // The header is added only when none exists, so switching tabs repeatedly never stacks
            // headers. Older Android versions need it added before setAdapter.
            if (recordPage.ubiList.getHeaderViewsCount() == 0) {
                recordPage.ubiList.addHeaderView(recordPage.createHeaderView());
            }
            recordPage.ubiList.setAdapter(recordPage.ubiAdapter);
        }
    }
}
