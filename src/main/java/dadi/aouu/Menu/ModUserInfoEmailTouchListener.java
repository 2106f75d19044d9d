/*
 * Swaps info.phoneIcon between pressed and released drawables as the touch goes down and up, using
 * the update icons when AppConfig.mobile is non-empty and the set icons otherwise.
 */
package dadi.aouu.Menu;

import android.view.MotionEvent;
import android.view.View;

import dadi.app.R;
import dadi.aouu.util.AppConfig;

// 手机号码按钮触摸监听：按下/放开时根据是否已绑定切换图标状态。
final class ModUserInfoEmailTouchListener implements View.OnTouchListener {

	final ModUserInfo info;

	ModUserInfoEmailTouchListener(ModUserInfo info) {
		this.info = info;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Acts on phoneIcon and mobile; 1 is ACTION_UP, 0 ACTION_DOWN.
		if (event.getAction() == 1) {
			if (AppConfig.mobile.length() > 0)
				info.phoneIcon.setBackgroundResource(R.drawable.updateicon2);
			else
				info.phoneIcon.setBackgroundResource(R.drawable.seticon2);
		} else if (event.getAction() == 0)
			if (AppConfig.mobile.length() > 0)
				info.phoneIcon.setBackgroundResource(R.drawable.updateicon1);
			else
				info.phoneIcon.setBackgroundResource(R.drawable.seticon1);
		// Returning false leaves the event unconsumed, so a click listener on the same view still
		// receives it.
		return false;
	}
}
