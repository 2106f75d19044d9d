/*
 * Opens MenuCardPage from the recommend-friend page when the bound view is clicked, keeping the
 * recommend page below it.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;

final class RecommendFriendCardClickListener implements View.OnClickListener {
	RecommendFriendCardClickListener(RecommendFriendPage page) {
		this.owner=page;
	}
	@Override
	public final void onClick(View v) {
		Intent intent;
		intent = new Intent(owner, MenuCardPage.class);
		owner.startActivity(intent);
	}
	final RecommendFriendPage owner;
}
