/*
 * Any touch hides PaymentPage's imageLayout, clears AppSettings.firstRecharge and saves the
 * settings. Returning true consumes the event, so the view's own touch handling is skipped.
 */
package dadi.app.RechargePage;

import android.view.MotionEvent;
import android.view.View;

import dadi.aouu.util.AppSettings;

final class PaymentPageTouchListener implements View.OnTouchListener {
	final PaymentPage page;

	PaymentPageTouchListener(PaymentPage page) {
		this.page = page;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		page.imageLayout.setVisibility(View.GONE);
		AppSettings.getInstance().firstRecharge = false;
		AppSettings.save(page);
		return true;
	}

}
