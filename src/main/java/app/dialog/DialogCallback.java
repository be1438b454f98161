/*
 * Swipe-dismiss callback that only keeps a reference to the dialog it acts for and declares no
 * methods of its own.
 */
package app.dialog;

import app.swipe.SwipeDismissTouchListener;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public class DialogCallback implements SwipeDismissTouchListener.DismissCallback {
    public final CFAlertDialog dialog;

    public DialogCallback(CFAlertDialog dialog) {
        this.dialog = dialog;
    }
}
