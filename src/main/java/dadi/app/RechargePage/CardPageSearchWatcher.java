/*
 * Filters CardPage's contacts again on every edit of the search text and then requests a redraw.
 * It reads cardPage.filteredContacts right after filterContacts, so that call must refresh the
 * field first. A non-empty result sends 14; an empty one sends 15, which lists all contacts.
 */
package dadi.app.RechargePage;

import android.text.Editable;
import android.text.TextWatcher;

final class CardPageSearchWatcher implements TextWatcher {
    final CardPage cardPage;

    CardPageSearchWatcher(CardPage cardPage) {
        this.cardPage = cardPage;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        CardPage.filterContacts(this.cardPage, text);
        if (this.cardPage.filteredContacts.size() > 0) {
            this.cardPage.sendMessage(14, null);
        } else {
            this.cardPage.sendMessage(15, null);
        }
    }

    public final void afterTextChanged(Editable s) {
    }
}
