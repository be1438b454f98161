/*
 * Picks a transition for each drawable load. Results from the memory cache get the shared
 * NoTransition, and every other source shares one CrossFadeTransition.
 */
package app.glide.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    public CrossFadeTransition transition;
    public final int duration;

    public DrawableTransitionFactory(int duration, boolean crossFade) {
        this.duration = duration;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        if (dataSource == DataSource.MEMORY_CACHE)return (Transition<Drawable>) NoTransition.instance;
        // This is created lazily on the first load that does not come from the memory cache,
        // always with cross-fade off, and reused after that.
        if (this.transition == null) {
            this.transition = new CrossFadeTransition(this.duration, false);
        }
        return this.transition;
    }
}
