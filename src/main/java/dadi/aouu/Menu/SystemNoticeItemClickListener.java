package dadi.aouu.Menu;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.util.AppConfig;

final class SystemNoticeItemClickListener implements AdapterView.OnItemClickListener{
	final SystemNotice owner;
	SystemNoticeItemClickListener(SystemNotice owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tapped notice is passed through AppConfig.currentNotice, so it is set before
		// noticecontent opens.
		owner.selectedIndex = position;
		AppConfig.currentNotice = owner.adapter.getNotice(position);
		owner.openActivity(noticecontent.class, null);
	}

}
