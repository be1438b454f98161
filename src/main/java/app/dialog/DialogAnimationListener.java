/*
 * Animation listener that, when the dialog's animation ends, re-enables the dialog background view
 * and, for a positive autoDismissDuration, schedules a DismissRunnable to close the dialog after
 * that many milliseconds.
 */
package app.dialog;

import android.os.Handler;
import android.view.animation.Animation;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public class DialogAnimationListener implements Animation.AnimationListener {
    public final CFAlertDialog dialog;

    public DialogAnimationListener(CFAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onAnimationStart(Animation animation) {}

    @Override public void onAnimationRepeat(Animation animation) {}

    @Override public void onAnimationEnd(Animation animation) {
        CFAlertDialog alertDialog = dialog;
        alertDialog.setViewEnabled(alertDialog.cfDialogBackground, true);
        if (alertDialog.params.autoDismissDuration > 0) {
            // The no-argument Handler binds to the current thread's Looper, so the delayed dismiss
            // runs on the thread that ended the animation.
            new Handler().postDelayed(new DismissRunnable(alertDialog),
                    alertDialog.params.autoDismissDuration);
        }
    }
}
