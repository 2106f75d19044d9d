package dadi.aouu.uiitem;

import android.content.DialogInterface;
import android.os.Process;

/**
 * Exits the program.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
