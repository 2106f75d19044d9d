/*
 * Validates and starts a recharge for the first pay type on Rechargetype21page. It reads the
 * number and amount and refuses an empty number or an empty or "0" amount. It takes product id,
 * display text and rate from the item at providerIndex in the first song list and opens the
 * password dialog with the computed total. Only after the dialog is shown does it store the number
 * and provider name in TelPrefs under productCode.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class SubmitRechargeListener implements View.OnClickListener {
	final Rechargetype21page page;

	SubmitRechargeListener(Rechargetype21page page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) { //submitButton 点击

	    	// 从编辑框中获取 值
	    	page.coinName = page.phoneEdit.getText().toString().trim();
	    	page.coinCode = page.amountEdit.getText().toString().trim();

			// 检查 输入框 电信号码 是否为空
	    	if (page.coinName.equals("")) 	        
			{
				Toast.makeText(page,"电信号码为空", Toast.LENGTH_SHORT).show();
				return;
	     	}
	    	// An amount such as "0.0" or "00" passes this check, because only the exact text "0"
	    	// is refused.
	    	if (page.coinCode.equals("")||page.coinCode.equals(null)||page.coinCode.equals("0")) 	        
			{
				Toast.makeText(page,"充值金额为空", Toast.LENGTH_SHORT).show();
				return;
	     	}

	    	page.productId=AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(page.providerIndex).keyword;
			page.pendingText= AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(page.providerIndex).url;
			page.pendingCode=AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(page.providerIndex).source;

			// Total = typed amount × the product's source rate, e.g. "50" × "0.5" = 25.0. An
			// amount that is not a number, such as ".", is refused.
			float  totalAmount;
			try {
				totalAmount=Float.valueOf(page.coinCode)*Float.valueOf(page.pendingCode);
			} catch (NumberFormatException e) {
				Toast.makeText(page,"充值金额无效", Toast.LENGTH_SHORT).show();
				return;
			}

			page.showPasswordDialog(page.productId, ""+totalAmount, page.coinName, page.pendingText,page.coinCode);//显示支付密码的窗口

			AppConfig.historyId=page.productCode;

			Log.i("aouu", "HistoryId::" + page.productCode);
			TelPrefs.instance.addRecord(AppConfig.historyId,page.coinName+" "+page.providerNames[page.providerIndex]); //保存充值记录
	}
}
