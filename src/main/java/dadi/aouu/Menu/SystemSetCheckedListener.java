/*
 * Stores the switch state through AppSettings.instance.saveAutoLogin for SystemSetPage, then calls
 * AppSettings.save with the page after every change.
 */
package dadi.aouu.Menu;

import android.widget.CompoundButton;

import dadi.aouu.util.AppSettings;

final class SystemSetCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SystemSetPage page;
	
	SystemSetCheckedListener(SystemSetPage page){
		this.page = page;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(isChecked == true){
			AppSettings.instance.saveAutoLogin(page, true);
		}else{
			AppSettings.instance.saveAutoLogin(page, false);
		}
		AppSettings.save(page);
	}

}
