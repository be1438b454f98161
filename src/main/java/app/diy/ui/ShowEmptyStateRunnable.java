package app.diy.ui;

/**
 * Touches views through showEmptyState, so it must run on the UI thread.
 */
public class ShowEmptyStateRunnable implements Runnable {
    public final ContentFragment.ContentLoadTask fragment;

    public ShowEmptyStateRunnable(ContentFragment.ContentLoadTask outerFragment) {
        this.fragment = outerFragment;
    }

    @Override
    public void run() {
        fragment.owner.showEmptyState();
    }
}
