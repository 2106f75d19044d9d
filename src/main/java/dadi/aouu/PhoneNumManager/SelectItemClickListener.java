/*
 * Toggles one conversation in MsgSelectActivity and keeps the ThreadInfo.selected flag and the
 * adapter's checked state in step. pendingCount counts selected conversations, and selectedIndex
 * sums their message counts and is shown on the confirm button.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {

	SelectItemClickListener(MsgSelectActivity activity) {
		this.owner = activity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
		boolean selected = this.owner.listAdapter.isChecked(index);
		if (selected) {
			// Example: deselecting a thread with 5 messages while the button reads 12 makes it
			// read 7 and lowers pendingCount by one.
			this.owner.selectedIndex -= ((ThreadInfo) this.owner.items.get(index)).messageCount;
			MsgSelectActivity activity = this.owner;
			activity.pendingCount -= 1;
		} else {
			MsgSelectActivity activity = this.owner;
			this.owner.selectedIndex = activity.selectedIndex + ((ThreadInfo) this.owner.items.get(index)).messageCount;
			activity = this.owner;
			activity.pendingCount += 1;
		}
		((ThreadInfo) this.owner.items.get(index)).selected = !selected;
		this.owner.sureButton.setText("确    定(" + this.owner.selectedIndex + ")");
		this.owner.listAdapter.setChecked(!selected, index);
		this.owner.listAdapter.notifyDataSetChanged();
	}

	final MsgSelectActivity owner;
}
