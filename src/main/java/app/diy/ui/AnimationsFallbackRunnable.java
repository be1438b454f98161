/*
 * Runs showEmptyState on the fragment reached through an animation load task, so another code path
 * can switch to the empty view.
 */
package app.diy.ui;

public class AnimationsFallbackRunnable implements Runnable {
    public final AnimationsFragment.AnimationLoadTask parser;

    public AnimationsFallbackRunnable(AnimationsFragment.AnimationLoadTask parser) {
        this.parser = parser;
    }

    @Override
    public void run() {

        parser.fragment.showEmptyState();
    }

}
