/*
 * Opens with no UI. If MainPage exists, it cancels MainPage's notifyIdB notification, moves
 * ManagerPage to tab 0 if ManagerPage exists, and selects MainPage tab 3; it then finishes at
 * once.
 */
package dadi.app;

import android.app.Activity;
import android.os.Bundle;

import dadi.aouu.Manager.ManagerPage;

public class UpdateNotfActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(MainPage.instance != null)
			MainPage.instance.notificationManager.cancel(MainPage.instance.notifyIdB);
		
		if(MainPage.instance != null)
		{
			if(ManagerPage.instance!=null)
				ManagerPage.instance.switchTab(0);
			MainPage.instance.tabHost.setCurrentTab(3);						
		}		
		
		finish();
	}

}
