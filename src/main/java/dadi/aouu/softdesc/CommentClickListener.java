package dadi.aouu.softdesc;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class CommentClickListener implements View.OnClickListener {
    final SoftDetailsPage page;

    CommentClickListener(SoftDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // The product type is set before CommentPage starts, so it already reads "1" when that page
        // is created.
        AppConfig.productType = "1";
        Intent intent = new Intent(page, CommentPage.class);
        page.startActivity(intent);
    }
}
