/*
 * Static helpers that build the app's dialogs and show them at once: a plain alert, a styled list
 * menu, a confirmation with a checkbox, a two-choice prompt, a notice and a retry prompt. Each
 * helper wires either the button listeners the caller passes or this package's own listeners, then
 * calls show. Only showAlertDialog and showListDialog return the dialog. The package's listeners
 * cancel the dialog, record the checkbox state in AppConfig.exitChecked, or run ExitClickListener.
 */
package dadi.aouu.uiitem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.R;

public final class DialogHelper {
    /**
     * Shows a non-cancelable alert with the given message and icon. The back key cannot close it,
     * so its single button, which cancels the dialog, is the way out.
     */
    public static Dialog showAlertDialog(Context context, String msg,
            int resId) {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false).setTitle("提示")
                .setIcon(resId)
                .setNegativeButton("确定", new DialogCancelListener());

        dialog = builder.create();
        dialog.show();
        return dialog; 
    }

    /**
     * Builds a custom-styled dialog whose list shows each string of items in order and passes taps
     * to listener. The tap does not close the dialog here, so it is returned for the caller to
     * close.
     */
    public static Dialog showListDialog(Context context, String msg, String[] items,
            AdapterView.OnItemClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.menulistdialog, null);

        dialogView.findViewById(R.id.parentPanel);
        ((TextView) dialogView.findViewById(R.id.alertTitle)).setText(msg);
        ((ImageView) dialogView.findViewById(R.id.icon)).setImageResource(R.drawable.sync_options);

        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
        // A cache colour hint of 0, which is transparent, stops the list from painting a solid
        // colour behind its rows while scrolling.
        listView.setCacheColorHint(0);
        MenuListAdapter adapter = new MenuListAdapter(context);

        for(int i=0;i<items.length;++i) {
            adapter.addItem(items[i]);
        }

        listView.setAdapter(adapter);
        listView.setSelector(context.getResources()
                .getDrawable(R.drawable.focus));
        listView.setDivider(context.getResources()
                .getDrawable(android.R.drawable.divider_horizontal_bright));

        ((LinearLayout) dialogView.findViewById(R.id.contentPanel)).setBackgroundColor(0xffffffff);

        listView.setOnItemClickListener(listener);
        // Blurs whatever lies behind the dialog window.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.setContentView(dialogView);
        dialog.show();

        return dialog;
    }

    /**
     * Confirmation with a message and a checkbox whose state is written to AppConfig.exitChecked.
     * A tap outside the dialog cancels it; setButton2 adds the negative button and setButton the
     * positive one.
     */
    public static void showConfirmDialog(final Context context,
            DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negListener,
            String confirmText, String confirmTitle) {
        AlertDialog dialog = (new AlertDialog.Builder(context)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setIcon(R.drawable.err_icon);
        dialog.setTitle(confirmTitle);
        dialog.setButton2("返回", negListener);
        dialog.setButton("确定", listener);
        View contentView = View.inflate(context, R.layout.exitdlg, null);
        ((TextView) contentView.findViewById(R.id.info)).setText(confirmText);
        CheckBox cb1 = (CheckBox) contentView.findViewById(R.id.checkBox1);
        // The box is unchecked before its listener is attached, so this reset does not write
        // AppConfig.exitChecked; the flag changes only when the user toggles the box.
        cb1.setChecked(false);
        cb1.setOnCheckedChangeListener(new CheckedChangeListener());
        dialog.setView(contentView);
        dialog.show();
    }

    public static void showChoiceDialog(Context ctx, String text, DialogInterface.OnClickListener ok,
            DialogInterface.OnClickListener cancel,String okText, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(text).setPositiveButton(okText, ok).setNegativeButton(cancelText, cancel);
        AlertDialog alert = builder.create();
        // Only a cancel label equal to 退出, ignoring case, makes the prompt non-cancelable; with
        // any other label the back key still closes it.
        if (cancelText.equalsIgnoreCase("退出"))
            alert.setCancelable(false);
        alert.show();
    }
    
    public static void showNoticeDialog(Context ctx, String content, String title) {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(content).setCancelable(false).setTitle(title)
                .setPositiveButton("确认", new ExitClickListener())
                .setNegativeButton("返回", new CancelClickListener());

        dialog = builder.create();
        dialog.show();
    }
    
    /**
     * Non-cancelable prompt whose positive button runs the caller's listener and whose negative
     * button runs ExitClickListener.
     */
    public static void showRetryDialog(Context context, String msg, String title, DialogInterface.OnClickListener listener) {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false).setTitle(title)
                .setPositiveButton("重试", listener)
                .setNegativeButton("退出", new ExitClickListener());

        dialog = builder.create();
        dialog.show();
    }

}
