/*
 * Click handler on the ebook details page that calls the static MainPage.addFavorite with no
 * arguments, whichever view was clicked.
 */
package dadi.aouu.softdesc;

import android.view.View;

import dadi.app.MainPage;

final class MainPageClickListener implements View.OnClickListener {
    final ebookDetailsPage page;

    MainPageClickListener(ebookDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        MainPage.addFavorite();
    }
}
