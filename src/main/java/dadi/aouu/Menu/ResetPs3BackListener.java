/*
 * Closes the ResetPs3 page by calling finish on it when its view is clicked.
 */
package dadi.aouu.Menu;

import android.view.View;

final class ResetPs3BackListener implements View.OnClickListener {

    final ResetPs3 page;

    ResetPs3BackListener(ResetPs3 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
    	page.finish();
    }
}
