/*
 * Adapts a list of SettingsItem notices for SystemNotice; each row shows label as the title and
 * description in the date view. addNotice only appends to the list and does not notify observers,
 * so a refresh has to come from the caller.
 */
package dadi.aouu.Menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.model.SettingsItem;

import java.util.ArrayList;
import java.util.List;

public final class SystemNoticeAdapter extends BaseAdapter{
	final SystemNotice owner;
	private Context context;
	public List notices;
	public SystemNoticeAdapter(SystemNotice owner, Context context){
		this.owner = owner;
		this.context = context;
		notices = new ArrayList();
	}
	
	public final SettingsItem getNotice(int position){
		return (SettingsItem) notices.get(position);
	}
	
	public final void addNotice(SettingsItem notice){
		this.notices.add(notice);
	}
	

	public final int getCount() {
		return notices.size();
	}

	public final Object getItem(int position) {
		return this.getNotice(position);
	}

	public final long getItemId(int position) {
		// The row position serves as the id, so an id follows its position and not its notice.
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		SettingsItem notice = (SettingsItem)notices.get(position); 
		
		// Row views may be recycled, so the color and the right-hand drawable are set on every
		// call to overwrite what an earlier notice left there.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.noticeitem, null);

		}
		TextView text;
		text = (TextView) convertView.findViewById(R.id.title);
		TextView date;
		date = (TextView) convertView.findViewById(R.id.date);
		
		text.setText(notice.label);
		date.setText(notice.description);
		
		// When enabled is false the title gets the other color and the R.drawable.unread icon on
		// its right; when true, the icon is removed.
		if(notice.enabled){
			text.setTextColor(0xff404042);
			text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		else{
			text.setTextColor(0xff749904);
			text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unread, 0);
		}

		return convertView;
	}

}
