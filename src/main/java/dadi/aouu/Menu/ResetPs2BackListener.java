/*
 * Closes the ResetPs2 page by calling finish on it when its view is clicked.
 */
package dadi.aouu.Menu;

import android.view.View;

final class ResetPs2BackListener implements View.OnClickListener {

    final ResetPs2 page;

    ResetPs2BackListener(ResetPs2 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.finish();
    }
}
