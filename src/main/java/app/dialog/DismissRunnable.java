/*
 * Runnable that calls dismiss() on the dialog it was built with; DialogAnimationListener posts it
 * after the auto-dismiss delay.
 */
package app.dialog;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public class DismissRunnable implements Runnable {
    public final CFAlertDialog dialog;

    public DismissRunnable(CFAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
