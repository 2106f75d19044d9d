package dadi.aouu.softdesc;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import dadi.app.R;

final class ReportErrorClickListener implements View.OnClickListener {
    final ebookDetailsPage page;

    ReportErrorClickListener(ebookDetailsPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(page);
        dialog.setTitle("我要报错");
        // The inflated view is kept on the page because the confirm listener later reads the
        // checkboxes and the note from page.previewView.
        page.previewView = LayoutInflater.from(page).inflate(R.layout.submit_berrors_dialog, null);
        dialog.setPositiveButton("确定",
                new SubmitErrorConfirmListener(this));
        dialog.setNegativeButton("取消", new DismissDialogListener2(this));
        dialog.setView(page.previewView);
        dialog.show();
    }
}
