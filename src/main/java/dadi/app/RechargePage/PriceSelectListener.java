package dadi.app.RechargePage;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.util.AppConfig;

/**
 * A selection in the second spinner stores the position in unusedIndex. It also shows that
 * item's snippet as the payable amount next to the balance.
 */
final class PriceSelectListener implements AdapterView.OnItemSelectedListener {
	final SpinnerSelectListener parent;

	PriceSelectListener(SpinnerSelectListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			final int pos, long id) {

		// PayClickListener later reads this selectedIndex and unusedIndex pair, so both must be
		// set before paying.
		this.parent.page.unusedIndex = pos;
		Spanned jinerinfo = Html
				.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"
						+ AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories
								.get(this.parent.page.selectedIndex).items
								.get(this.parent.page.unusedIndex).snippet
						+ "</font>元</b>"
						+ ",帐户余额：<b><font color=\"#f24c2c\">"+AppConfig.balance+"</font>元)</b>");
		this.parent.page.amountText.setText(jinerinfo);

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
