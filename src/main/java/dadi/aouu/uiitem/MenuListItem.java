/*
 * One MenuListAdapter entry: an optional icon and selected icon, the label, and the adapter that
 * owns it.
 */
package dadi.aouu.uiitem;

import android.graphics.Bitmap;

public final class MenuListItem
{
    public Bitmap                icon;
    public Bitmap                selectedIcon;
    public String                label;
    final MenuListAdapter owner;

    public MenuListItem(MenuListAdapter adapter)
    {
        owner = adapter;
    }
}
