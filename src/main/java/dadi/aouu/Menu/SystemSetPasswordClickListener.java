/*
 * Opens ModPasswordPage from SystemSetPage when the attached view is clicked, without finishing
 * the settings page.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;

final class SystemSetPasswordClickListener implements View.OnClickListener {
	final SystemSetPage page;
	
	SystemSetPasswordClickListener(SystemSetPage page){
		this.page = page;
	}
	public void onClick(View view) {
		Intent intent = new Intent(page, ModPasswordPage.class);
		page.startActivity(intent);
	}

}
