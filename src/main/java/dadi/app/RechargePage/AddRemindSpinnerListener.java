package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the page's selectedColorIndex equal to the spinner position. When nothing is selected, the previous
 * value stays.
 */
final class AddRemindSpinnerListener implements AdapterView.OnItemSelectedListener{
	final AddRemindPage page;
	AddRemindSpinnerListener(AddRemindPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onItemSelected(AdapterView aView, View item, int position, long arg){
		page.selectedColorIndex = position;
	}
	
	@Override 
	public final void onNothingSelected(AdapterView aView){}
}
