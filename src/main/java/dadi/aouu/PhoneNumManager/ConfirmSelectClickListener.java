/*
 * Confirm button of MsgSelectActivity. When at least one conversation is selected, it publishes
 * the selected thread ids as keys of MessagePage.contactMap and reports RESULT_OK (-1); in every
 * case it then finishes the activity.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class ConfirmSelectClickListener implements View.OnClickListener {

	ConfirmSelectClickListener(MsgSelectActivity activity) {
		this.owner = activity;
	}

	public final void onClick(View v) {

		if (this.owner.pendingCount > 0) {

			HashMap<String, String> selectMap = new HashMap<String, String>();
			for (int i = 0; i < this.owner.items.size(); i++) {
				if (this.owner.pendingCount > 0) {
					ThreadInfo item = (ThreadInfo) this.owner.items.get(i);
					if (item.selected)
						selectMap.put(String.valueOf(item.threadId), "1");
				} else {
					break;
				}

			}
			MessagePage.contactMap = selectMap;
			this.owner.setResult(-1);
		}

		this.owner.finish();
	}

	final MsgSelectActivity owner;
}
