package dadi.aouu.Menu;

import android.view.MotionEvent;
import android.view.View;

import dadi.app.R;
import dadi.aouu.util.AppConfig;

final class ModUserInfoTouchListener implements View.OnTouchListener {
	ModUserInfoTouchListener(ModUserInfo activity){
		this.owner=activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Switches the email icon between pressed and released images. Whether the set or update
		// variant is used depends on whether an email is bound, so email must not be null.
		if (event.getAction() == event.ACTION_UP) {
			if (AppConfig.email.length() > 0) {
				owner.emailIcon.setBackgroundResource(R.drawable.updateicon2);
			} else {
				owner.emailIcon.setBackgroundResource(R.drawable.seticon2);
			}
		} else if (event.getAction() == event.ACTION_DOWN) {
			if (AppConfig.email.length() > 0) {
				owner.emailIcon.setBackgroundResource(R.drawable.updateicon1);
			} else {
				owner.emailIcon.setBackgroundResource(R.drawable.seticon1);
			}
		}
		// Returning false leaves the event unconsumed, so the click listener still runs.
		return false;
	}
	final ModUserInfo owner;
}
