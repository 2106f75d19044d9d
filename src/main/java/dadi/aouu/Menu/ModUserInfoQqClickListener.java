/*
 * Sets info.inputType to 0 so ModUserInfoHandler later updates the QQ row, then opens the input
 * dialog with one of two titles, chosen by whether AppConfig.qq is non-empty.
 */
package dadi.aouu.Menu;

import android.view.View;

import dadi.aouu.util.AppConfig;

// QQ 行点击监听：点击后展示 QQ 输入弹窗。
final class ModUserInfoQqClickListener implements View.OnClickListener {

	final ModUserInfo info;

	ModUserInfoQqClickListener(ModUserInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		info.inputType = 0;
		if (AppConfig.qq.length() > 0)
			info.showInputDialog(
					"QQ\u53F7\u7801\u4FEE\u6539", 0);
		else
			info.showInputDialog(
					"QQ\u53F7\u7801\u8BBE\u7F6E", 0);
	}
}
