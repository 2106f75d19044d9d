/*
 * Stores the switch state through AppSettings.instance.saveAutoLogin for SystemSetPsPage; unlike
 * SystemSetCheckedListener, it does not call AppSettings.save afterwards.
 */
package dadi.aouu.Menu;

import android.widget.CompoundButton;

import dadi.aouu.util.AppSettings;

final class SystemSetPsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SystemSetPsPage page;
	
	SystemSetPsCheckedListener(SystemSetPsPage page){
		this.page = page;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(isChecked == true){
			AppSettings.instance.saveAutoLogin(page, true);
		}else{
			AppSettings.instance.saveAutoLogin(page, false);
		}
	}

}
