/*
 * Closes Rechargetype11page's password dialog when the attached view is clicked.
 */
package dadi.app.RechargePage;

import android.view.View;

final class Rechargetype11pageDismissClick implements View.OnClickListener {
    final Rechargetype11page owner;

    Rechargetype11pageDismissClick(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void onClick(View view)
    {
        // passwordDialog must already exist, or this throws.
        owner.passwordDialog.dismiss();
    }
}
