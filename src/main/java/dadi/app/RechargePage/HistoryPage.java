/*
 * Builds a list from history strings stored in TelPrefs under keys of the form AppConfig.historyId
 * + "_" + index. onCreate creates the list, loadHistory fills it from the preferences, and
 * initView removes duplicates and renders each entry in a layout chosen by AppConfig.pageType.
 * Click, long-click and the delete and cancel dialog listeners are all bound to this page.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.TelPrefs;
import dadi.aouu.uiitem.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the saved history entries, formatted by AppConfig.pageType; checked rows supply the titles
 * returned by getSelectedItems.
 */
public class HistoryPage extends BaseActivity {

	private void initView() {
		setContentView(R.layout.histotypage);

		// history must already be loaded. An empty list shows only the empty-state text and leaves
		// the list view without an adapter, which getSelectedItems needs.
		if (history.size() != 0) {
			TextView emptyTitle = (TextView) this.findViewById(R.id.commentTitle);
			emptyTitle.setVisibility(View.GONE);

			listView = (ListView) findViewById(R.id.ListView01);
			adapter = new ItemAdapter(this, null);

			listView.setCacheColorHint(0);
			listView.setDividerHeight(0);
			listView.setSelector(R.drawable.focus);

			// tempHistory is the same list object, so the removals below deduplicate history
			// itself, keeping the first copy of each entry. Example: [A, B, A, C, B] becomes [A,
			// B, C, B] at i = 0 and [A, B, C] at i = 1. j runs downward, so removing index j never
			// shifts an index still to be checked.
			List tempHistory = this.history;

			for (int i = 0; i < tempHistory.size() - 1; i++) {
				for (int j = tempHistory.size() - 1; j > i; j--) {
					if (tempHistory.get(j).equals(tempHistory.get(i))) {
						tempHistory.remove(j);
					}
				}
			}

			if (AppConfig.pageType == 4
					|| AppConfig.pageType == 7) {
				for (String item : (List<String>) this.history) {
					// Entries hold a plate, a colour code and an identification code, separated by
					// spaces; missing fields stay empty, so "A12345 G" gives an empty code. G and
					// R map to two colour labels and any other code to a third, while a one-field
					// entry keeps an empty colour.
					String[] config = item.split(" ");
					String title = "";
					String note = "";
					String cpsh = "";

					if (config.length > 0) {
						cpsh = config[0];
					}
					if (config.length > 1) {
						note = config[1];
						if (note.equals("G")) note = "蓝色";
						else if (note.equals("R")) note = "黄色";
						else
							note = "黑色";
					}
					if (config.length > 2) {
						title = config[2];
					}
					Spanned temp = Html
					.fromHtml("车牌：<font color=\"#DC8F19\">粤" + cpsh
							+ "</font> 车牌颜色：" + note);
					note = "车辆识别码：" + title;
					adapter.addTypedItem(temp, note, R.layout.historytrafflist);
				}
			} else if ((AppConfig.pageType == 2101)
					|| (AppConfig.pageType == 6)) {
				// Entries hold a number and a business type separated by a space; the number is
				// shown highlighted, and a missing type leaves the note with an empty value.
				for (String item : (List<String>) this.history) {
					String[] config = item.split(" ");
					String title = "";
					String note = "";
					String cpsh = "";

					if (config.length > 0) {
						cpsh = config[0];
					}
					if (config.length > 1) {
						title = config[1];
					}

					Spanned temp = Html.fromHtml("号码：<font color=\"#DC8F19\">" + cpsh);
					note = "业务类型：" + title;
					adapter.addTypedItem(temp, note, R.layout.historytrafflist);
				}
			} else {
				// Any other page type shows the raw entry as the title, with no note.
				for (String item : (List<String>) this.history) {
					adapter.addTypedItem(item, null, R.layout.historylist);
				}
			}

			listView.setAdapter(adapter);
			listView.setOnItemLongClickListener(new HistoryLongClickListener(this));
			listView.setOnItemClickListener(new HistoryItemClickListener(this));
		} else {
			TextView emptyTitle = (TextView) this.findViewById(R.id.commentTitle);
			emptyTitle.setVisibility(View.VISIBLE);
			emptyTitle.setText("暂无历史记录");
		}
	}

	private void loadHistory() {
		// Removes index 0 once per element, emptying the list before it is reloaded.
		int count = this.history.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				this.history.remove(0);
			}
		}

		if (this.history.size() == 0) {

			// count is the total number of keys in the preference file, and only indexes 0 to
			// count-1 are tried. With three keys, for example, only historyId_0, _1 and _2 are
			// read. Missing keys return "-1" and are skipped, as is a stored value equal to "-1".
			TelPrefs.instance.count = TelPrefs.instance.prefs.getAll().size();
			count = TelPrefs.instance.count;

			for (int i = 0; i < count; i++) {
				String key = AppConfig.historyId + "_" + i;
				String tmp = TelPrefs.instance.prefs.getString(key, "-1");
				Log.i("aouu", tmp);
				tmp = TelPrefs.instance.prefs.getString(key, "-1");
				Log.i("aouu", tmp);
				if (!tmp.equals("-1")) {
					this.history.add(tmp);
				}
			}
		}
	}

	/**
	 * Joins the titles of checked rows with "*" and removes every "-". For example, checked titles
	 * "138-0013" and "139" give "1380013*139"; with none checked it returns an empty string.
	 */
	public final String getSelectedItems() {
		String result = "";
		ListView listView = (ListView) findViewById(R.id.ListView01);
		ItemAdapter adapter = (ItemAdapter) listView.getAdapter();

		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isChecked(i)) {
				if (result.equals("")) {
					result = new StringBuilder(String.valueOf(result)).append(adapter.getTitle(i)).toString();
				} else {
					result = new StringBuilder(String.valueOf(result)).append("*").append(adapter.getTitle(i)).toString();
				}
			}
		}

		result = result.replaceAll("-", "");
		return result;
	}

	public int selectedIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// history is created before loadHistory and initView use it.
		instance = this;
		history = new ArrayList();
		handler = new HistoryHandler(this);
		loadHistory();
		initView();
	}

	public static HistoryPage instance = null;
	ItemAdapter adapter;
	public List history;
	ListView listView;
	DialogInterface.OnClickListener onDeleteClick = new HistoryClearConfirmListener(this);
	DialogInterface.OnClickListener onCancelClick = new HistoryDialogDismissListener(this);
}
