/*
 * Opens the QQ app's splash activity, by explicit component, in a new task when clicked. If the
 * start throws, for example because no such activity is installed, the exception is printed and
 * nothing else happens.
 */
package dadi.aouu.Menu;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class ResetPs1QqListener implements View.OnClickListener {

    final ResetPs1 page;

    ResetPs1QqListener(ResetPs1 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
    	try { 
    		Intent it = new Intent();
    		it.setComponent(new ComponentName("com.tencent.qq", "com.tencent.qq.SplashActivity"));
    		it.setAction("android.intent.action.MAIN");
    		// NEW_TASK starts the other app's activity in a task of its own.
    		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		page.startActivity(it);
    	} catch (Exception e) { 
    		e.printStackTrace();
    	}
    }
}
