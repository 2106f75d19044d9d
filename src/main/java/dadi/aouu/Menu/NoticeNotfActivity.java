package dadi.aouu.Menu;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dadi.app.InitPage;

/**
 * Target of the new-notice notification. It cancels InitPage's notification, opens the notice
 * list, then closes.
 */
public class NoticeNotfActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(InitPage.instance != null)
			((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(InitPage.instance.notificationId);
		
		startActivity(new Intent(this, SystemNotice.class));
		finish();
	}

}
