/*
 * Each run calls showEmpty on the owner of the held LoadBackgroundsTask, with the same body as
 * ShowEmptyFallbackRunnable.
 */
package app.diy.ui;

public class ShowEmptyStateRunnable implements Runnable {
    public final LiveBackgroundFragment.LoadBackgroundsTask fragment;

    public ShowEmptyStateRunnable(LiveBackgroundFragment.LoadBackgroundsTask outerFragment) {
        this.fragment = outerFragment;
    }

    @Override
    public void run() {
        fragment.owner.showEmpty();
    }
}
