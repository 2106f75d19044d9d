/*
 * Passes a click straight to page.submitSelection(true), the counterpart of the cancel listener,
 * which passes false.
 */
package dadi.aouu.Menu;

import android.view.View;

// 卡面选择监听器：点击后以 true 调用 submitSelection。
final class MenuCardConfirmListener implements View.OnClickListener
{

    final MenuCardPage page;

    MenuCardConfirmListener(MenuCardPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        page.submitSelection(true);
    }
}
