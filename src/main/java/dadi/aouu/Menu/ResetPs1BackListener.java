/*
 * Closes the ResetPs1 page by calling finish on it when its view is clicked.
 */
package dadi.aouu.Menu;

import android.view.View;

final class ResetPs1BackListener implements View.OnClickListener {

    final ResetPs1 page;

    ResetPs1BackListener(ResetPs1 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.finish();
    }
}
