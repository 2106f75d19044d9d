/*
 * Handles messages for the subject page. Code 5 opens the subject named in
 * AppConfig.pendingSubject, 2 places a downloaded icon, 3 redraws the list, and -1, -2 and -3 show
 * a toast, an alert or a notice with the "content" text. Codes 0 and 1 and any other code are
 * ignored.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.image.BitmapScaler;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class SubjectHandler extends Handler {
	final SubjectPage page;

    SubjectHandler(SubjectPage subjectPage) {
        super();
        page = subjectPage;
    }

	@Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 5) {
            // Only a non-negative index from indexOfSubject leads to a switch. needReload is set
            // first, and the subject's title and author go to AppConfig.
            int subjectIndex = page.indexOfSubject(AppConfig.pendingSubject);
            if(subjectIndex >= 0) {
                page.needReload = true;
                AppConfig.categoryId = ((PhotoInfo)(page.items.get(subjectIndex))).title;
                AppConfig.categoryName = ((PhotoInfo)(page.items.get(subjectIndex))).author;
                CatalogHomePage.instance.switchContent(true, 2);
            }

            // The pending subject is cleared whether it matched or not, so a later code 5 does not
            // reopen it.
            AppConfig.pendingSubject = "";
        }else if(message.what != 1) {
            if(message.what == 2) {
                Bundle data = message.getData();
                int index = data.getInt("id");
                data.getInt("mode");
                String fileName = data.getString("filename");
                // The row index must be between 0 and the adapter's count. The redraw below runs
                // only while page.active is true.
                if(index >= 0 && index <= page.adapter.getCount()) {
                    Bitmap bitmap = BitmapScaler.scaleBitmap(fileName, AppConfig.iconWidth, AppConfig.iconHeight);
                    page.adapter.setLogo(bitmap, index);
                }

                if(page.active) {
                    page.adapter.notifyDataSetChanged();
                }
            }else if(message.what == 3) {
                page.adapter.notifyDataSetChanged();
            }else if(message.what == -1) {
                String content = message.getData().getString("content");
                // Codes -2 and -3 show alert and notice dialogs.
                Toast.makeText(page, content, Toast.LENGTH_LONG).show();
            }else if(message.what == -2) {
                DialogHelper.showAlertDialog(page, "温馨提示："+message.getData().getString("content"), R.drawable.info_icon);
            }else if(message.what == -3) {
                String content = message.getData().getString("content");
                DialogHelper.showNoticeDialog(page, content, "严重错误");
            }
        }
	}
}
