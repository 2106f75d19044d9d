/*
 * Focus-change listener bound to a SoftDetailsPage; a focus change leaves both the view and the
 * page as they were.
 */
package dadi.aouu.softdesc;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    final SoftDetailsPage page;

    FocusChangeListener(SoftDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
