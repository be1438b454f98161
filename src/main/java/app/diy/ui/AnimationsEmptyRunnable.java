/*
 * Runs showEmptyState on the fragment held by an animation load task, packaged as a Runnable for
 * runOnUiThread-style posting.
 */
package app.diy.ui;

public class AnimationsEmptyRunnable implements Runnable {
    public final AnimationsFragment.AnimationLoadTask parser;

    public AnimationsEmptyRunnable(AnimationsFragment.AnimationLoadTask parser) {
        this.parser = parser;
    }

    @Override
    public void run() {

        parser.fragment.showEmptyState();
    }
}
