/*
 * Spinner handler for a Rechargetype21page that stores the chosen provider position. It resets the
 * amount line to a pay amount of 0 with the current AppConfig.balance, so no amount computed with
 * another provider's rate stays on screen.
 */
package dadi.app.RechargePage;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.util.AppConfig;

final class Recharge21SpinnerItemListener
	implements android.widget.AdapterView.OnItemSelectedListener
{
	final Rechargetype21page owner;

	Recharge21SpinnerItemListener(Rechargetype21page cvar)
	{
		owner = cvar;
		 
	}

	public final void onItemSelected(AdapterView parent, View itemView, int position,
		long id)
	{
		owner.providerIndex = position;
	    Spanned text = Html.fromHtml("(支付金额：<b><font color=\"#f24c2c\">0</font>元</b>，帐户余额：<b><font color=\"#f24c2c\">"+AppConfig.balance+"</font>元)</b>");
	    owner.jinerText.setText(text);
	 
	}

	public final void onNothingSelected(AdapterView adapterview)
	{
		
	}
}
