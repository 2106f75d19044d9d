/*
 * Toggles the checked state of the tapped row in the list's adapter, then rewrites the confirm
 * button label with the new checked count and redraws the list.
 */
package dadi.aouu.Menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.util.ItemAdapter;

// 卡面列表项点击监听器：切换列表项选中状态并刷新确定按钮与适配器显示。
final class MenuCardItemClickListener implements AdapterView.OnItemClickListener
{

    final MenuCardPage page;

    MenuCardItemClickListener(MenuCardPage page)
    {
        this.page = page;
    }

    // 处理列表项点击，更新选中状态。
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // 点击列表项后切换其勾选状态，并刷新“确定(数量)”。
        ListView listview = (ListView)page.findViewById(R.id.ListView01);
        // The adapter is taken from ListView01 itself and cast to ItemAdapter, so another adapter
        // type set on that view would make the cast throw.
        ItemAdapter adapter = (ItemAdapter)listview.getAdapter();
        adapter.setChecked(!adapter.isChecked(position), position);
        // The label is a fixed text followed by the count in parentheses; with three rows checked
        // it ends in (3).
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("\u786E    \u5B9A");
        stringbuilder.append("(");
        stringbuilder.append(adapter.getCheckedCount());
        stringbuilder.append(")");
        page.sureButton.setText(stringbuilder.toString());
        // Without this, the toggled row would keep drawing its old checked state.
        adapter.notifyDataSetChanged();
    }
}
