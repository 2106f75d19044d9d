/*
 * Backs a list of installed apps: add() wraps each app's icon, name and versions in an
 * InstalledItem, and getView() builds a row per position from that item. Each row's update button,
 * and its manage button when shown, carries the row position and an event code (0 for manage, 1
 * for update) as view tags. Their listeners pass both values to the owning page's onItemAction.
 * Callers refill the list with clear() and add() and must notify the list view themselves, since
 * neither method calls notifyDataSetChanged.
 */
package dadi.aouu.Manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dadi.app.R;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAdapter extends BaseAdapter
{
	public List    items = null;
	final InstalledPage page;
	private Context  context = null;

	public InstalledAdapter(InstalledPage page,Context context)
	{
		super();
		this.page=page;
		this.context=context;
		items = new ArrayList();
		
	}
	
	public final void clear()
	{
		// Removes the head element c times, with c taken before the loop, so the list ends empty.
		int c=items.size();		
		for(int i=0;i<c;++i )
			items.remove(0);
	}
	public final void add(Drawable icon,String name, String installed,String latest, boolean update)
	{
		InstalledItem item = new InstalledItem(this);
		item.icon=icon;
		item.name = name;
		item.installedVersion = installed;
		item.latestVersion=latest;
		// The update argument is stored in the installed field, and getView reads that field to
		// decide whether to show the latest version and the manage button.
		item.installed = update;
		items.add(item);
		
	}
	public final int getCount()
	{
		return items.size();
	}
	public final Object getItem(int pos)
	{
		return items.get(pos);
	}
	public final long getItemId(int pos)
	{
		return pos;
	}
	
	public final View getView(int pos, View v, ViewGroup g)
	{
		InstalledItem item=(InstalledItem)items.get(pos);
        // A new row is inflated on every call, and the recycled view passed in as v is not reused.
        v =  LayoutInflater.from(context)
                .inflate(R.layout.softupdatelist,null);
        TextView  title = (TextView )v.findViewById(R.id.textView1);
        TextView  vnum = (TextView )v.findViewById(R.id.textView3);
        title.setText(item.name);
        if(item.installed)
        	vnum.setText("已安装版本："+item.installedVersion+" | 最新版本："+item.latestVersion);
        else
        	vnum.setText("已安装版本："+item.installedVersion);
        
        ImageView img = (ImageView)v.findViewById(R.id.imageView1);
        TextView btnmanage = (TextView)v.findViewById(R.id.button1);
        TextView btnupdate = (TextView)v.findViewById(R.id.button2);       
        img.setImageDrawable(item.icon);
        

        if(item.installed){
	        // Position and event code travel as tags, so one listener class can serve every row.
	        btnmanage.setTag(R.id.pos, pos);
			btnmanage.setTag(R.id.event, 0);
			btnmanage.setOnClickListener(new ManageClickListener(this));
        }
        else
        {
        	// INVISIBLE rather than GONE keeps the button's space in the row layout.
        	btnmanage.setVisibility(TextView.INVISIBLE);
        }
        
        
        btnupdate.setTag(R.id.pos, pos);
		btnupdate.setTag(R.id.event, 1);
		btnupdate.setOnClickListener(new UpdateClickListener(this));
        
        return v;
	}
}
