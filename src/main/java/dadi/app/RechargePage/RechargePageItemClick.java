package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked position straight to switchTab, so list order must match page indexes.
 */
final class RechargePageItemClick implements AdapterView.OnItemClickListener {
    final RechargePage owner;

    RechargePageItemClick(RechargePage rechargePage) {
        owner = rechargePage;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        owner.switchTab(position);
    }
}
