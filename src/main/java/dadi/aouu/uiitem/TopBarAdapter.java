/*
 * Backs a top tab bar whose entries are plain strings. getView reuses or inflates the tab layout.
 * The tab at selectedIndex gets the topselector background and grey text, and every other tab gets
 * the topselector1 background and white text. selectedIndex starts at -1, so no tab is highlighted
 * until setSelectedIndex gets an index inside the list.
 */
package dadi.aouu.uiitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dadi.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TopBarAdapter extends BaseAdapter implements Serializable
{
    public int      selectedTextColor;
    public int      normalTextColor;
    public List     items;
    public int      selectedIndex   = -1;
    public Bitmap   background      = null;
    private Context context;

    public TopBarAdapter(Context ctx)
    {
        context = ctx;
        items = new ArrayList();
        normalTextColor = 0xffffffff;
        selectedTextColor = 0xff999999;
    }

    /**
     * Indexes outside 0 to size-1 are ignored. The new highlight appears only when the bar next
     * redraws.
     */
    public final void setSelectedIndex(int index)
    {
        if (index < 0 || index >= items.size())
            return;
        selectedIndex = index;
    }

    public final void addItem(String item)
    {
        items.add(item);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int index)
    {
        return Integer.valueOf(index);
    }

    @Override
    public final long getItemId(int pos)
    {
        return pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup viewgroup)
    {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.topbar, null);

        view.findViewById(R.id.linearLayout1);
 
        TextView tv = (TextView) view.findViewById(R.id.textView1);
        if (selectedIndex == pos) {
            tv.setBackgroundResource(R.drawable.topselector);
            tv.setTextColor(selectedTextColor);
        } else {
            tv
                    .setBackgroundResource(R.drawable.topselector1);
            tv.setTextColor(normalTextColor);
        }
        // Each item is cast to CharSequence, so the strings from addItem display directly.
        // Anything else put into items that is not a CharSequence throws here.
        tv.setText((CharSequence) items.get(pos));

        return view;
    }
}
