/*
 * Passes a click straight to page.submitSelection(false); the confirm listener passes true, and
 * the page decides what each flag means.
 */
package dadi.aouu.Menu;

import android.view.View;

// 卡面选择监听器：点击后以 false 调用 submitSelection。
final class MenuCardCancelListener implements View.OnClickListener
{

    final MenuCardPage page;

    MenuCardCancelListener(MenuCardPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        page.submitSelection(false);
    }
}
