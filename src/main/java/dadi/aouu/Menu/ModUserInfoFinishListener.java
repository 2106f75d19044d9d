/*
 * Closes the ModUserInfo activity through finish when the view is clicked.
 */
package dadi.aouu.Menu;

import android.view.View;

// 个人信息返回按钮：点击后关闭页面。
final class ModUserInfoFinishListener implements View.OnClickListener {

	final ModUserInfo info;

	ModUserInfoFinishListener(ModUserInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		info.finish();
	}
}
