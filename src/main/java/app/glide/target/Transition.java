/*
 * Applies a loaded resource to a target that can report and replace its current drawable.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;

public interface Transition<R> {
    boolean transition(R r, TransitionTarget transitionTarget);

    public interface TransitionTarget {
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
