/*
 * Calls info.bindPhone, then at once sets phoneText to a fixed in-progress label and phoneIcon to
 * updateicon2, without waiting for the binding result.
 */
package dadi.aouu.Menu;

import android.view.View;

import dadi.app.R;

// 手机号码绑定按钮点击监听：触发 bindPhone 并把 UI 改为“正在绑定...”。
final class ModUserInfoBindClickListener implements View.OnClickListener {

	final ModUserInfo info;

	ModUserInfoBindClickListener(ModUserInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		info.bindPhone();
		info.phoneText
				.setText("\u624B\u673A\u53F7\u7801\uFF1A\u6B63\u5728\u7ED1\u5B9A...");
		info.phoneIcon.setBackgroundResource(R.drawable.updateicon2);
	}
}
