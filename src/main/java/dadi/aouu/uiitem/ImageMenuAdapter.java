/*
 * Backs an icon menu in which each entry is an ImageMenuItem holding a normal icon, an optional
 * selected icon and a label. addItem decodes both icons from resource ids. getView draws the row
 * at selectedIndex in the selected colour and background, using its selected icon or, when it has
 * none, a brightened copy of the normal icon. Other rows show the normal icon in the normal
 * colour, dimmed when they have no selected icon. selectedIndex starts at -1, so no row is
 * highlighted until setSelectedIndex gets a valid index.
 */
package dadi.aouu.uiitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import dadi.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ImageMenuAdapter extends BaseAdapter implements Serializable
{
    public int                selectedTextColor;
    public int                normalTextColor;
    public List               items;
    public boolean            enabled;
    public int                selectedIndex  = -1;
    public Bitmap             background     = null;
    private Context           context;

    public ImageMenuAdapter(Context ctx)
    {
        context = ctx;
        normalTextColor = 0xffffffff;
        selectedTextColor = 0xff7d9c26;
        items = new ArrayList();
        enabled = false;
    }

    /**
     * Decodes the menu selector drawable into the public background field.
     */
    public final void loadBackground()
    {
        background = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.menuselector);
    }

    /**
     * Also resets the normal text colour to white.
     */
    public final void setSelectedTextColor(int color)
    {
        normalTextColor = 0xffffffff;
        selectedTextColor = color;
    }

    public final void addItem(int selected, int normal, String label)
    {
        ImageMenuItem item = new ImageMenuItem(this);
        item.label = label;
        item.selectedIcon = BitmapFactory.decodeResource(context
                .getResources(), selected);
        item.normalIcon = BitmapFactory.decodeResource(context
                .getResources(), normal);
        items.add(item);
    }

    /**
     * An index out of range is ignored and the previous selection stays. No change notification is
     * sent, so the new highlight appears only when the list next redraws.
     */
    public final void setSelectedIndex(int index)
    {
        if (index < 0 || index >= items.size())
            return;
        selectedIndex = index;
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
    public final View getView(int pos, View view, ViewGroup viewgroup)
    {
        // The normal icon is read first because both the dimmed rows and the brightened copy below
        // are drawn from it.
        Bitmap bitmap = ((ImageMenuItem) items.get(pos)).normalIcon;

        if(view == null)
            view = LayoutInflater.from(context).inflate(R.layout.imageadapter, null);

        LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.linearLayout1);

        ImageView iv = (ImageView) view.findViewById(R.id.imageView1);
        iv.setScaleType(ScaleType.CENTER);

        TextView tv = (TextView)view.findViewById(R.id.textView1);

        if(selectedIndex == pos){
            tv.setTextColor(selectedTextColor);
            linearlayout.setBackgroundResource(R.drawable.menuselector);

            if(((ImageMenuItem) items.get(pos)).selectedIcon != null){
                iv.setImageBitmap(((ImageMenuItem) items.get(pos)).selectedIcon);
            }else{
                ColorMatrix colormatrix;
                Bitmap bitmap1;

                iv.setAlpha(255);

                // brighten the normal icon to mark it as selected
                colormatrix = new ColorMatrix();

                // In the 4x5 colour matrix, entries 4, 9 and 14 are the red, green and blue
                // offsets. Starting from the identity matrix, each channel gains 80 and is clamped
                // at 255, so a pixel of (100, 150, 200) is drawn as (180, 230, 255).
                colormatrix.getArray()[4] = 80;
                colormatrix.getArray()[9] = 80;
                colormatrix.getArray()[14] = 80;

                // The brightened copy goes into a new ARGB_8888 bitmap of the same size on every
                // call, so the normal icon the item shares stays unchanged.
                bitmap1 = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap1);
                Paint paint = new Paint();
                Rect rect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
                new RectF(rect);
                paint.setColorFilter(new ColorMatrixColorFilter(colormatrix));
                canvas.drawBitmap(bitmap,rect, rect, paint);
                iv.setImageBitmap(bitmap1);
            }
        } else{
            linearlayout.setBackgroundResource(R.drawable.menuselector1);
            tv.setTextColor(normalTextColor);

            // An alpha of 143 out of 255, about 56% opacity, dims rows that have no selected icon.
            if(((ImageMenuItem) items.get(pos)).selectedIcon == null)
                iv.setAlpha(143);
            iv.setImageBitmap(bitmap);
        }

        // An empty label hides the text. A null label throws here.
        if(((ImageMenuItem) items.get(pos)).label.length() > 0){
            tv.setVisibility(View.VISIBLE);
            tv.setText(((ImageMenuItem) items.get(pos)).label);
        } else{
            tv.setVisibility(View.GONE);
        }

        return view;
    }
}
