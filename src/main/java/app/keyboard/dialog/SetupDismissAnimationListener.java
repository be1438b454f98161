/*
 * Completes a SetupDialog's slide-out by posting dismissNow to the content view once the hide
 * animation ends, so the dialog closes in a later UI-thread message after the animation callback
 * returns.
 */
package app.keyboard.dialog;

import android.view.animation.Animation;

public class SetupDismissAnimationListener implements Animation.AnimationListener {
    public final SetupDialog dialog;

    public SetupDismissAnimationListener(SetupDialog setupDialog) {
        this.dialog = setupDialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        this.dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                SetupDismissAnimationListener.this.dialog.dismissNow();
            }
        });
    }
}
