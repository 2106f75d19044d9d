/*
 * Click listener that finishes its LvIntroducePage, returning to the activity beneath it.
 */
package dadi.app.RechargePage;

import android.view.View;

final class LvIntroduceBackListener implements View.OnClickListener {
	final LvIntroducePage page;
	LvIntroduceBackListener(LvIntroducePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View aView) {
		page.finish();
	}

}
