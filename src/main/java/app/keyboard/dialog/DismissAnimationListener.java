/*
 * Completes a LottieDialog's slide-out: once the hide animation ends, the real dismissal is posted
 * to the content view, so it runs in a later UI-thread message rather than inside the animation
 * callback.
 */
package app.keyboard.dialog;

import android.view.animation.Animation;

public class DismissAnimationListener implements Animation.AnimationListener {
    public final LottieDialog dialog;

    public DismissAnimationListener(LottieDialog lottieDialog) {
        this.dialog = lottieDialog;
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
                // dismissNow goes straight to Dialog.dismiss, so the overridden dismiss that
                // started this animation is not entered again.
                DismissAnimationListener.this.dialog.dismissNow();
            }
        });
    }
}
