/*
 * Holds traffic violation rows in a list and renders each one as five text lines for a ListView.
 * Amounts are kept in fen as ints. Each item's checked flag drives the sums and the comma-joined
 * id string that the pay listeners read. Taps on a row's first line go through ItemClickListener
 * to the ItemCheckCallback, which owns toggling. selectAll and clearSelection change flags without
 * redrawing, so callers must follow them with notifyDataSetChanged, as SelectAllListener does.
 */
package dadi.app.RechargePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dadi.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TrafficAdapter extends BaseAdapter implements Serializable {
  public Context context;

  // Amounts are in fen; a checked item counts principal plus late fee.
  private static int amountOf(TrafficItem item) {
    // Example: principal 20000 and lateFee 1500 give 21500 when checked and 0 when not; getView
    // shows this as 215.00.
    return item.checked ? item.lateFee + item.principal : 0;
  }

  /**
   * Adds amountOf over every row, so only checked rows count, and an empty list gives 0.
   */
  public final int totalAmount() {
    int sum = 0;
    for (int i = 0; i < items.size(); i++) {
      sum += amountOf((TrafficItem) items.get(i));
    }
    return sum;
  }

  /**
   * i must be in 0..size-1; the list's own bounds check is the only one.
   */
  public final TrafficItem getItemAt(int i) {
    return (TrafficItem) items.get(i);
  }

  /**
   * Raw list whose elements are cast to TrafficItem on every read, so only TrafficItem objects may
   * be added.
   */
  public List items;
  /**
   * Receives toggleItem(position) from ItemClickListener.
   */
  public ItemCheckCallback listener;

  /**
   * The new row is appended with paid reset to 0, so its position is the previous count. The list
   * view changes only after notifyDataSetChanged.
   */
  public final void addItem(String plate, String id, String location,
      String time, String info, int lateFee, int principal) {
    TrafficItem item = new TrafficItem(this);
    item.plate = plate;
    item.id = id;
    item.location = location;
    item.time = time;
    item.info = info;
    item.lateFee = lateFee;
    item.principal = principal;
    item.paid = 0;
    items.add(item);
  }

  /**
   * items starts empty, so every sum is 0 and checkedIds is "" until addItem runs.
   */
  public TrafficAdapter(Context context, ItemCheckCallback listener) {
    this.context = context;
    this.listener = listener;
    items = new ArrayList();
  }

  /**
   * Principal of checked rows only; together with checkedFine it splits totalAmount, e.g. 20000 +
   * 1500 = 21500.
   */
  public final int checkedPrincipal() {
    int sum = 0;
    for (int i = 0; i < items.size(); i++) {
      TrafficItem item = (TrafficItem) items.get(i);
      sum += (item.checked ? item.principal : 0);
    }
    return sum;
  }

  /**
   * Number of rows whose checked flag is set; 0 for an empty list.
   */
  public final int checkedCount() {
    int count = 0;

    for (int i = 0; i < items.size(); i++)
      if (((TrafficItem) items.get(i)).checked) {
        count++;
      }
    return count;
  }

  /**
   * Late fee of checked rows only, in fen.
   */
  public final int checkedFine() {
    int sum = 0;
    for (int i = 0; i < items.size(); i++) {
      TrafficItem item = (TrafficItem) items.get(i);
      sum += (item.checked ? item.lateFee : 0);
    }
    return sum;
  }

  /**
   * Joins ids of checked rows in list order, putting a comma before each id except the first. For
   * example, rows with ids 7, 8 and 9, where only 7 and 9 are checked, give "7,9"; none checked
   * gives "".
   */
  public final String checkedIds() {
    String ids = "";
    for (int i = 0; i < items.size(); i++) {
      if (((TrafficItem) items.get(i)).checked) {
        String str1;
        if (ids.length() > 0)
          str1 = new StringBuilder(String.valueOf(ids)).append(",").toString();
        else
          str1 = ids;
        ids = new StringBuilder(String.valueOf(str1)).append(((TrafficItem) items.get(i)).id).toString();
      }

    }

    return ids;
  }

  /**
   * Only flags change here; the caller must redraw.
   */
  public final void selectAll() {
    int i = items.size();
    for (int j = 0; j < i; j++) {
      TrafficItem item = (TrafficItem) items.get(j);
      item.checked = true;
    }
  }

  public final void clearSelection() {
    int i = items.size();
    for (int j = 0; j < i; j++) {
      TrafficItem item = (TrafficItem) items.get(j);
      item.checked = false;
    }
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int position) {
    return position;
  }

  public final long getItemId(int position) {
    return position;
  }

  public int selectedPosition = -1;

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    TextView textView1 = null;
    TextView textView2 = null;
    TextView textView3 = null;
    TextView textView4 = null;
    TextView textView5 = null;
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.trafficlistitem, null);
      view.findViewById(R.id.textView1);
      view.findViewById(R.id.textView2);
      view.findViewById(R.id.textView3);
      view.findViewById(R.id.textView4);
      view.findViewById(R.id.textView5);
    }
    // The five TextViews are looked up on every call, both for a fresh inflate and for a recycled
    // convertView.
    textView1 = (TextView)view.findViewById(R.id.textView1);
    textView2 = (TextView)view.findViewById(R.id.textView2);
    textView3 = (TextView)view.findViewById(R.id.textView3);
    textView4 = (TextView)view.findViewById(R.id.textView4);
    textView5 = (TextView)view.findViewById(R.id.textView5);
    TrafficItem item = (TrafficItem)items.get(position);
    // The row number is 1-based: position 0 shows as 1.
    textView1.setText(String.format("%1$d.车牌号：%2$s", new Object[] { Integer.valueOf(position + 1), item.plate }));
    textView2.setText(String.format("违章地点：%1$s", new Object[] { item.location }));
    textView3.setText(String.format("违章时间：%1$s", new Object[] { item.time }));
    // Fen values are divided by 100 for display, e.g. principal 12050 shows as 120.50.
    textView4.setText(String.format("本金：%1$.2f元", new Object[] { Float.valueOf(item.principal / 100.0F) }));
    textView5.setText(String.format("滞纳金：%1$.2f元", new Object[] { Float.valueOf(item.lateFee / 100.0F) }));
    String str1 = String.format("总额：%1$.2f元", new Object[] { Float.valueOf(amountOf(item) / 100.0F) });
    // The icon mirrors item.checked, so a toggle shows only after the adapter is notified.
    if (item.checked) {
      textView1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
    } else {
      textView1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
    }
    // ItemClickListener reads this position tag back. The tag is reset on every bind, so a
    // recycled view reports its current row.
    textView1.setTag(Integer.valueOf(position));
    textView1.setCompoundDrawablePadding(20);
    textView1.setClickable(true);
    textView1.setOnClickListener(new ItemClickListener(this));

    return view;
  }
}
