/*
 * Confirm handler of the error-report dialog. It reads four checkboxes and a note from the view
 * that ReportErrorClickListener inflated and kept on page.previewView, and turns the ticked boxes
 * into a comma-separated code list. When both the list and the note are empty it shows a toast;
 * otherwise it submits them through page.submitError.
 */
package dadi.aouu.softdesc;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;

final class SubmitErrorConfirmListener implements DialogInterface.OnClickListener {
    final ReportErrorClickListener listener;

    SubmitErrorConfirmListener(ReportErrorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        String string;

        // With no inflated view, the click does nothing.
        if (listener.page.previewView != null) {
            CheckBox checkbox = (CheckBox) listener.page.previewView.findViewById(R.id.error1);
            CheckBox checkbox1 = (CheckBox) listener.page.previewView.findViewById(R.id.error2);
            CheckBox checkbox2 = (CheckBox) listener.page.previewView.findViewById(R.id.error3);
            CheckBox checkbox3 = (CheckBox) listener.page.previewView.findViewById(R.id.error4);
            EditText et = (EditText) listener.page.previewView.findViewById(R.id.EditText01);

            string = "";

            // Each ticked box adds a comma and its number, in box order. For example, ticking the
            // first and third boxes gives ",1,3", which becomes "1,3" once the leading comma is
            // dropped.
            if (checkbox.isChecked())
                string = (new StringBuilder(String.valueOf(string))).append(",1").toString();
            if (checkbox1.isChecked())
                string = (new StringBuilder(String.valueOf(string))).append(",2").toString();
            if (checkbox2.isChecked())
                string = (new StringBuilder(String.valueOf(string))).append(",3").toString();
            if (checkbox3.isChecked())
                string = (new StringBuilder(String.valueOf(string))).append(",4").toString();

            // drop the leading comma
            if (string != "")
                string = string.substring(1, string.length());

            // Trimming makes a note of only spaces count as empty.
            String text = et.getText().toString().trim();

            if (string.equals("") && text.equals("")) {
                Toast.makeText(listener.page, "\u8BF7\u9009\u62E9\u6216\u8005\u586B\u5199\u9519\u8BEF\u4FE1\u606F", Toast.LENGTH_SHORT).show();
            } else {
                ebookDetailsPage softdetailspage = listener.page;
                String s1 = AppConfig.productId;
                String s2 = string;
                // Passes the product id from AppConfig, the fixed type "4", the code list and the
                // note.
                softdetailspage.submitError(s1, "4", s2, text);
            }
        }
    }
}
