/*
 * Closes the ResetPs0 page by calling finish on it when its view is clicked.
 */
package dadi.aouu.Menu;

import android.view.View;

final class ResetPs0BackListener implements View.OnClickListener {

    final ResetPs0 page;

    ResetPs0BackListener(ResetPs0 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.finish();
    }
}
