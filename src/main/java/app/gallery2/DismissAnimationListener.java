/*
 * Closes a BottomSheetDialog after its hide animation ends.
 */
package app.gallery2;

import android.view.animation.Animation;

public class DismissAnimationListener implements Animation.AnimationListener {

    public final BottomSheetDialog dialog;

    public DismissAnimationListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers dismissNow to a later pass of the UI message loop, after this animation
        // callback has returned.
        this.dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                DismissAnimationListener.this.dialog.dismissNow();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
