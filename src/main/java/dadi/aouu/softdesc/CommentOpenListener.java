/*
 * Sets AppConfig.productType to "4", marking an ebook, before opening CommentPage, which sends
 * that type with its comment and vote requests.
 */
package dadi.aouu.softdesc;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class CommentOpenListener implements View.OnClickListener {
	final ebookDetailsPage page;

	CommentOpenListener(ebookDetailsPage paramebookDetailsPage) {
		page = paramebookDetailsPage;
	}

	@Override
	public final void onClick(View paramView) {
		AppConfig.productType = "4";

		Intent localIntent = new Intent(page, CommentPage.class);
		page.startActivity(localIntent);
	}
}
