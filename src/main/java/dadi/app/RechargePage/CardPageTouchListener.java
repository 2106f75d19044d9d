/*
 * Touch listener for CardPage that consumes no touches. It always returns false, so each event
 * continues to the view's normal handling.
 */
package dadi.app.RechargePage;

import android.view.MotionEvent;
import android.view.View;

final class CardPageTouchListener implements View.OnTouchListener {
	final CardPage cardPage;

	CardPageTouchListener(CardPage cardPage) {
		this.cardPage = cardPage;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != 1) {
			event.getAction();
		}
		return false;
	}
}
