/*
 * Recomputes the payable amount each time the amount field changes and shows it in jinerText
 * beside AppConfig.balance. The typed text is read from the page's amountEdit, not from the
 * callback's text. It is multiplied by the source rate of the item at providerIndex in the first
 * song list. Only onTextChanged does any work.
 */
package dadi.app.RechargePage;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;

import dadi.aouu.util.AppConfig;

final class AmountTextWatcher implements TextWatcher {
	final Rechargetype21page page;

	AmountTextWatcher(Rechargetype21page page) {
		this.page = page;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		page.coinCode = page.amountEdit.getText().toString().trim();// 得到文本框的值

		// The rate is looked up again on every keystroke, so a changed providerIndex takes effect
		// at the next edit.
		page.pendingCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(page.providerIndex).source;

		// An empty field skips parsing, which would throw, and shows an amount of 0.
		if (page.coinCode.equals("")) {

			Spanned jinerinfo = Html
					.fromHtml("(支付金额：<b><font color=\"#f24c2c\">" + 0
							+ "</font>元</b>，帐户余额："+"<b><font color=\"#f24c2c\">"+AppConfig.balance+"</font>元)</b>");
			page.jinerText.setText(jinerinfo);
			return;
		}

		// For example, "50" at rate "0.5" shows 25.0. Input that cannot be
		// parsed, such as ".", shows 0.
		float amount;
		try {
			amount = Float.valueOf(page.coinCode).floatValue() * Float.valueOf(page.pendingCode).floatValue();
		} catch (NumberFormatException e) {
			amount = 0;
		}
		Spanned jinerinfo = Html.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"
				+ amount
				+ "</font>元</b>，帐户余额："+"<b><font color=\"#f24c2c\">"+AppConfig.balance+"</font>元)</b>");

		page.jinerText.setText(jinerinfo); // 设置支付金额
	}
}
