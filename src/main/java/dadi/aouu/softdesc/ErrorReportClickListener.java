/*
 * Opens the error-report dialog on the soft details page, with a confirm and a cancel button. The
 * inflated layout is stored in page.placeholderView before the dialog is shown.
 * ErrorReportConfirmListener later reads the checkboxes and text field from that stored view.
 */
package dadi.aouu.softdesc;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import dadi.app.R;

final class ErrorReportClickListener implements View.OnClickListener
{
	final SoftDetailsPage page;
	
	ErrorReportClickListener(SoftDetailsPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void onClick(View view)
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setTitle("我要报错");// 设置标题
		LayoutInflater inflater = LayoutInflater.from(page);// 获得LayoutInflater组件
		View myLayout = inflater.inflate(R.layout.submit_errors_dialog, null);// 获得布局

		// Each click inflates a fresh layout and overwrites placeholderView.
		page.placeholderView=myLayout;
		builder.setPositiveButton("确定",
				new ErrorReportConfirmListener(this));// 为对话框添加确定按钮

		builder.setNegativeButton("取消",
				new ErrorReportCancelListener(this)); // 为对话框添加取消按钮
		builder.setView(myLayout);// 装载布局
		builder.show(); // 创建和显示对话框
    }
}
