/*
 * Closes the ResetPs01 page by calling finish on it when its view is clicked.
 */
package dadi.aouu.Menu;

import android.view.View;

final class ResetPs01BackListener implements View.OnClickListener {

    final ResetPs01 page;

    ResetPs01BackListener(ResetPs01 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
    	page.finish();
    }
}
