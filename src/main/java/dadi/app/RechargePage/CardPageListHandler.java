/*
 * Rebuilds CardPage's contact list on request. Code 14 lists the filtered contacts and code 15
 * lists all contacts. Every other code leaves the list untouched. For both codes the ListView is
 * looked up again and a new ItemAdapter replaces the current one.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.model.TextHolder;
import dadi.aouu.util.ItemAdapter;

import java.util.Iterator;

final class CardPageListHandler extends Handler {
    final CardPage cardPage;

    CardPageListHandler(CardPage cardPage) {
        super();
        this.cardPage = cardPage;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the inequalities hold, only the final test matters, so this branch runs for code 14
        // alone. Codes 0 to 3 and -1 to -3 fall through to the code 15 check and do nothing.
        if (msg.what != 0 && msg.what != 1 && msg.what != 2 && msg.what != 3 && msg.what != -1 && msg.what != -2 && msg.what != -3 && msg.what == 14) {
            this.cardPage.listView = (ListView) this.cardPage.findViewById(R.id.ListView01);
            ItemAdapter adapter = new ItemAdapter(CardPage.instance, null);
            Iterator it = this.cardPage.filteredContacts.iterator();
            while (it.hasNext()) {
                PhoneNumberInput contact = (PhoneNumberInput) it.next();
                for (int i = 0; i < contact.phones.size(); i++) {
                    // Each phone of a contact becomes its own two-line row showing the contact's
                    // name and that number. A contact with three numbers yields three rows.
                    adapter.addTypedItem(contact.text, ((TextHolder) contact.phones.get(i)).text, R.layout.twolinemullist);
                }
            }
            this.cardPage.listView.setAdapter(adapter);
        } else if (msg.what == 15) {
            this.cardPage.listView = (ListView) this.cardPage.findViewById(R.id.ListView01);
            ItemAdapter adapter2 = new ItemAdapter(CardPage.instance, null);
            Iterator it2 = this.cardPage.contacts.iterator();
            while (it2.hasNext()) {
                PhoneNumberInput contact2 = (PhoneNumberInput) it2.next();
                for (int i2 = 0; i2 < contact2.phones.size(); i2++) {
                    adapter2.addTypedItem(contact2.text, ((TextHolder) contact2.phones.get(i2)).text, R.layout.twolinemullist);
                }
            }
            this.cardPage.listView.setAdapter(adapter2);
        }
    }
}
