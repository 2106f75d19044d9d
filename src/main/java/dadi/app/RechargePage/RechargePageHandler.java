/*
 * A Handler bound to RechargePage that, after the base handling, only reads the message code and
 * changes no state.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;

final class RechargePageHandler extends Handler {
    final RechargePage owner;

    RechargePageHandler(RechargePage rechargePage) {
        owner = rechargePage;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        int what = message.what;
    }
}
