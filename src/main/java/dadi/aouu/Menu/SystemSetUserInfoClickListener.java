/*
 * Opens ModUserInfo from SystemSetPage when the attached view is clicked, without finishing the
 * settings page.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;

final class SystemSetUserInfoClickListener implements View.OnClickListener {
	final SystemSetPage page;
	
	SystemSetUserInfoClickListener(SystemSetPage page){
		this.page = page;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent(page, ModUserInfo.class);
		page.startActivity(intent);
	}
}
