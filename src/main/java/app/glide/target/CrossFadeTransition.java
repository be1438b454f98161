/*
 * Replaces a target's drawable with a two-layer TransitionDrawable that fades from the current
 * drawable to the new one over the given duration. The crossFade flag is passed straight to the
 * TransitionDrawable, and transition returns true after setting the target.
 */
package app.glide.target;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition<Drawable> {
    public final boolean crossFade;
    public final int duration;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable drawable, Transition.TransitionTarget transitionTarget) {
        Drawable current = transitionTarget.getCurrentDrawable();
        // A missing current drawable becomes colour 0, which is fully transparent, so the fade
        // still has two layers.
        if (current == null) {
            current = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{current, drawable});
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        transitionDrawable.startTransition(this.duration);
        transitionTarget.setDrawable(transitionDrawable);
        return true;
    }
}
