/*
 * Opens LoginPage from the RecordPage when the attached view is clicked, and changes no state on
 * the page.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.Menu.LoginPage;

final class OpenLoginListener3 implements View.OnClickListener {

    final RecordPage recordPage;

    OpenLoginListener3(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(recordPage, LoginPage.class);
        recordPage.startActivity(intent);
    }
}
