/*
 * Toggles select-all on the TrafficSearch list, using the clicked TextView's Integer tag as the
 * state, where 1 means all rows are selected. Either branch flips the label, icon and tag, then
 * refreshes the totals and redraws the list.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.TextView;

import dadi.app.R;

final class SelectAllListener implements View.OnClickListener
{
  final TrafficSearch trafficSearch;

  SelectAllListener(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

  public final void onClick(View v)
  {
    TextView textView = (TextView)v;
    // The tag must already hold an Integer before the first click, or this cast throws.
    if (((Integer)textView.getTag()).intValue() == 1) {
      textView.setText("全选");
      textView.setTag(Integer.valueOf(0));
      textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
      trafficSearch.adapter.clearSelection();
      // The total is set to 0.00 directly here, and updateTotals still runs afterwards for both
      // branches.
      String total = String.format("缴费总额：%1$.2f元", new Object[] { Float.valueOf(0.0F) });
      trafficSearch.totalView.setText(total);
    } else {
      textView.setText("取消全选");
      textView.setTag(Integer.valueOf(1));
      textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
      trafficSearch.adapter.selectAll();
    }
    trafficSearch.updateTotals();
    trafficSearch.adapter.notifyDataSetChanged();
  }
}
