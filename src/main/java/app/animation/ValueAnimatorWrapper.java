/*
 * Drives a 0-to-1 float ValueAnimator through a given interpolator and relays its lifecycle to a
 * replaceable AnimationCallback. The constructor registers this object as both lifecycle and
 * per-frame listener, so start, end, cancel and each frame update reach listener once
 * startAnimation sets the duration and starts it.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(14)
public class ValueAnimatorWrapper implements AnimationWrapper, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    /**
     * A no-op default lets the forwarding methods skip null checks; assigning null would make them
     * throw.
     */
    public AnimationCallback listener = new AnimationCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onUpdate(float progress) {
        }
    };

    public ValueAnimatorWrapper(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override
    public void startAnimation(long duration) {
        // A negative duration falls back to 150 ms, so startAnimation(-1) runs 150 ms while
        // startAnimation(0) ends at once.
        if (duration >= 0)
            animator.setDuration(duration);
        else
            animator.setDuration(150);
        animator.start();
    }


    @Override
    public void onAnimationCancel(Animator animation) {
        // Android follows a cancel with onAnimationEnd, so a cancelled run reaches listener.onEnd
        // from both methods.
        listener.onEnd();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onStart();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The interpolated fraction for this frame, which equals the animated value for the 0-to-1
        // range.
        float progress = animator.getAnimatedFraction();
        listener.onUpdate(progress);
    }
}
