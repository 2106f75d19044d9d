/*
 * Reads the trimmed search text into page.searchText and shows a toast when it is empty or when
 * page.filterCards finds no match; otherwise it sends message 14 through the page.
 */
package dadi.aouu.Menu;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;

// 搜索按钮监听：按输入的姓名筛选，输入为空或无结果时提示。
final class MenuCardSearchListener implements android.view.View.OnClickListener
{

    final MenuCardPage page;

    MenuCardSearchListener(MenuCardPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        EditText text = (EditText)page.findViewById(R.id.EditText01);
        // Stored on the page before the checks, so searchText holds the latest input even when the
        // search is rejected; trimming makes whitespace-only input count as empty.
        page.searchText = text.getText().toString().trim();
        if (!page.searchText.equals(""))
        {
            if (page.filterCards(page.searchText).size() == 0)
            {
                Toast.makeText(page, "\u60A8\u641C\u7D22\u7684\u5185\u5BB9\u4E0D\u5B58\u5728\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\uFF01", Toast.LENGTH_SHORT).show();
            } else
            {
                page.sendMessage(14, null);
            }
        } else
        {
            Toast.makeText(page, "\u8BF7\u8F93\u5165\u59d3\u540d\uFF01", Toast.LENGTH_SHORT).show();
        }
    }
}
