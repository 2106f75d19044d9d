/*
 * Shares the current record through the system share chooser. It builds a plain-text SEND intent
 * whose text is a recommendation sentence naming AppConfig.productName, followed by a link made
 * from the record's sender and the user id. It then starts a chooser titled with the page title.
 */
package dadi.aouu.softdesc;

import android.content.Intent;
import android.view.View;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

final class ShareClickListener implements View.OnClickListener {
    final SoftDetailsPage page;

    ShareClickListener(SoftDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/*");
        // getCurrentRecord must return a record here, because a null record throws on the next
        // line.
        MessageRecord record = SizeFormatter.getCurrentRecord();
        String str = "http://c.appshare.example/t-" + record.sender + "-";
        // without a share code the link ends in "0"
        if ((AppConfig.userId != null) && (AppConfig.userId.length() != 0)) {
            str = str + AppConfig.userId;
        } else {
            str = str + "0";
        }
        intent.putExtra("android.intent.extra.SUBJECT", "分享");
        intent.putExtra(
                "android.intent.extra.TEXT",
                new StringBuilder()
                        .append("我正在使用一款应用叫< ")
                        .append(AppConfig.productName)
                        .append(">，超赞，非常好玩，推荐给大家！")
                        .append(str).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is wrapped in a chooser, so the user picks the target app every time instead
        // of a default handling it.
        page.startActivity(Intent.createChooser(intent, page
                .getTitle()));
    }
}
