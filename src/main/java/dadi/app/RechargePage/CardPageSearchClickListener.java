/*
 * Runs a name search on CardPage when its search button is pressed. The trimmed keyword is stored
 * on cardPage. A blank keyword, or one that filterContacts matches to no contact, shows a toast.
 * Otherwise message 14 redraws the list from the filtered contacts.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;

final class CardPageSearchClickListener implements View.OnClickListener {
    final CardPage cardPage;

    CardPageSearchClickListener(CardPage cardPage) {
        this.cardPage = cardPage;
    }

    public final void onClick(View v) {
        this.cardPage.keyword = ((EditText) this.cardPage.findViewById(R.id.EditText01)).getText().toString().trim();
        if (this.cardPage.keyword.equals("")) {
            Toast.makeText(this.cardPage, "请输入姓名！", Toast.LENGTH_SHORT).show();
        } else if (CardPage.filterContacts(this.cardPage, this.cardPage.keyword).size() == 0) {
            Toast.makeText(this.cardPage, "您搜索的内容不存在，请重新输入！", Toast.LENGTH_SHORT).show();
        } else {
            this.cardPage.sendMessage(14, null);
        }
    }
}
