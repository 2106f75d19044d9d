/*
 * Backs the text menu list that DialogHelper.showListDialog fills, with one MenuListItem per
 * label. getView inflates the row layout only when no view is passed in and reuses it otherwise.
 * It shows the item's icon when there is one and shows a non-empty label in textColor. Items added
 * through addItem never carry an icon, so their image view is hidden.
 */
package dadi.aouu.uiitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import dadi.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MenuListAdapter extends BaseAdapter implements Serializable
{
    public int               textColor;
    public int               highlightColor;
    public List              items;
    public boolean           enabled;
    public int               selectedIndex   = -1;
    public Bitmap            background      = null;
    private Context          context;

    public MenuListAdapter(Context ctx)
    {
        context = ctx;
        textColor = 0xff000000;
        highlightColor = 0xff7d9c26;
        items = new ArrayList();
        enabled = false;
    }

    public final void addItem(String label)
    {
        MenuListItem item = new MenuListItem(this);
        item.label = label;
        item.icon = null;
        items.add(item);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int pos)
    {
        return Integer.valueOf(pos);
    }

    @Override
    public final long getItemId(int pos)
    {
        return pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent)
    {
        if(view == null)
            view = LayoutInflater.from(context).inflate(R.layout.menuadapter, null);

        TextView tv = (TextView)view.findViewById(R.id.textView1);
        Bitmap icon = ((MenuListItem) items.get(pos)).icon;
        ImageView iv = (ImageView) view.findViewById(R.id.imageView1);

        // An icon is drawn at full strength only when the item also has a selected icon; otherwise
        // it is dimmed to alpha 143 of 255.
        if (icon != null) {
            iv.setScaleType(ScaleType.CENTER);
            if(((MenuListItem) items.get(pos)).selectedIcon == null)
                iv.setAlpha(143);
            iv.setImageBitmap(icon);
        } else{
            iv.setVisibility(View.GONE);
        }

        // An empty label hides the text view, and a null label throws on this line.
        if(((MenuListItem) items.get(pos)).label.length() > 0){
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(textColor);
            tv.setText(((MenuListItem) items.get(pos)).label);
        } else{
            tv.setVisibility(View.GONE);
        }

        return view;
    }
}
