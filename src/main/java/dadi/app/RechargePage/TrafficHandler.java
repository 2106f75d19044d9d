/*
 * Handles result messages for the violation payment page Rechargetype4page. Any message first
 * dismisses page.dialog if it is showing, and then the what code chooses the reaction. Code 0
 * shows page.message and disables the next button, code 1 opens TrafficSearch, code 2 shows a
 * no-record notice, and code 3 does nothing. Codes -1 to -3 show the bundle's content as a toast,
 * an alert or a notice dialog, and other codes only close the progress dialog.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class TrafficHandler extends Handler {
	final Rechargetype4page page;

	TrafficHandler(Rechargetype4page page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		if (page.dialog != null) {
			if (page.dialog.isShowing()) {
				page.dialog.dismiss();
			} 
		}

		if (msg.what == 0) {
			// An empty message leaves the next button clickable and the error text as it was.
			if (!page.message.equals("") ) {
				page.errorText.setVisibility(View.VISIBLE);
				page.errorText.setText("注：" + page.message);
				page.nextButton.setBackgroundResource(R.drawable.nextbuttonpress);
				page.nextButton.setClickable(false);
			} 
		}

		else if (msg.what == 1)// 跳转到查询成功的界面
		{
			Intent intent = new Intent(page, TrafficSearch.class);
			page.startActivity(intent);
		}
		
		else if (msg.what == 2)// 没有违章记录时提示
		{
			// 创建对话框对象
			AlertDialog.Builder builder = new AlertDialog.Builder(page);
			// 设定内容
			builder.setMessage("暂时没有违章记录");

			// 设置标题
			builder.setTitle("提示");
			// 设置对话框的按钮
			builder.setNegativeButton("确定", new DismissListener(this));
			// 创建对话框
			AlertDialog dialog = builder.create();
			// The notice has a single button, and that button only closes it.
			dialog.show();
		} else if (msg.what == 3) {
			// 不作处理
		}

		else if (msg.what == -1) {
			String content = msg.getData().getString("content");
			Toast.makeText(page, content, Toast.LENGTH_LONG).show();
		}

		else if (msg.what == -2) {
			DialogHelper
					.showAlertDialog(
							page,
							"温馨提示："
									+ msg.getData().getString(
											"content"), R.drawable.info_icon);
		}

		else if (msg.what == -3) {

			String content = msg.getData().getString("content");

			DialogHelper.showNoticeDialog(page, content, "严重错误");
		}
	}
	
	
}
