/*
 * Animation listener that dismisses its dialog through the static dismissNow once an animation
 * ends; start and repeat events are ignored.
 */
package app.dialog;

import android.os.Handler;
import android.view.animation.Animation;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public class DialogShowPoster implements Animation.AnimationListener {
    public final CFAlertDialog dialog;

    public DialogShowPoster(CFAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * The no-argument Handler needs a Looper on the thread delivering onAnimationEnd, otherwise
     * its constructor throws.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // CFAlertDialog.dismissNow runs as a later message on this thread's looper, not inside
        // onAnimationEnd itself.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CFAlertDialog.dismissNow(dialog);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
