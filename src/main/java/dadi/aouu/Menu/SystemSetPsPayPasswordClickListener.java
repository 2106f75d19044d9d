/*
 * Chooses the pay-password screen from the static AppConfig.payPassFlag. The exact string "1"
 * opens SetPayPasswordPage, and any other value opens ModPayPasswordPage.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;

import dadi.aouu.util.AppConfig;

final class SystemSetPsPayPasswordClickListener implements View.OnClickListener {
	final SystemSetPsPage page;
	
	SystemSetPsPayPasswordClickListener(SystemSetPsPage page){
		this.page = page;
	}
	public void onClick(View view) {
		if(AppConfig.payPassFlag.equals("1")){
			Intent intent = new Intent(page, SetPayPasswordPage.class);
			page.startActivity(intent);
		}
		else{
			Intent intent = new Intent(page, ModPayPasswordPage.class);
			page.startActivity(intent);
		}
	}

}
