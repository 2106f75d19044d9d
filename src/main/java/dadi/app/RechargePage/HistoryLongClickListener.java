/*
 * A long press on a history row asks for confirmation before deletion, using the page's own delete
 * and cancel listeners.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.uiitem.DialogHelper;

final class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {// 长按删除

	final HistoryPage page;

	HistoryLongClickListener(HistoryPage page) {
		super();
		this.page = page;
	}

	@Override
	public final boolean onItemLongClick(AdapterView aView, View aView2,
			int position, long id) {
		// Saved on the page before the dialog opens, because the dialog's click callbacks receive
		// no row position.
		page.selectedIndex = position;
		String msg="确认删除此项历史记录?";
		DialogInterface.OnClickListener ok = page.onDeleteClick;
		DialogInterface.OnClickListener cancel = page.onCancelClick;
		String okLabel = "确定";
		String cancelLabel = "返回";
		DialogHelper.showChoiceDialog(page, msg, ok, cancel, okLabel, cancelLabel);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
