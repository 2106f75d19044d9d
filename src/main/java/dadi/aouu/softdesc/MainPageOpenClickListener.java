/*
 * Click handler that passes the record from SizeFormatter.getCurrentRecord to
 * MainPage.addDownload, together with the constant 1.
 */
package dadi.aouu.softdesc;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.util.SizeFormatter;

final class MainPageOpenClickListener implements View.OnClickListener {
    final ebookDetailsPage page;

    MainPageOpenClickListener(ebookDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        MainPage.addDownload(SizeFormatter.getCurrentRecord(), 1);
    }
}
