package dadi.aouu.Menu;

import android.view.MotionEvent;
import android.view.View;

import dadi.app.R;
import dadi.aouu.util.AppConfig;

// QQ 号码按钮触摸监听：根据 QQ 是否已绑定切换图标。
final class ModUserInfoPhoneTouchListener implements View.OnTouchListener {

	final ModUserInfo info;

	ModUserInfoPhoneTouchListener(ModUserInfo info) {
		this.info = info;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 1 is ACTION_UP and 0 ACTION_DOWN; the icon pair depends on whether qq is
		// non-empty.
		if (event.getAction() == 1) {
			if (AppConfig.qq.length() > 0)
				info.qqIcon.setBackgroundResource(R.drawable.updateicon2);
			else
				info.qqIcon.setBackgroundResource(R.drawable.seticon2);
		} else if (event.getAction() == 0)
			if (AppConfig.qq.length() > 0)
				info.qqIcon.setBackgroundResource(R.drawable.updateicon1);
			else
				info.qqIcon.setBackgroundResource(R.drawable.seticon1);
		// false lets the view's click listener still receive the tap.
		return false;
	}
}
