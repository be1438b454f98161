package app.diy.ui;

/**
 * Posted from AnimationLoadTask to show the owning fragment's empty state on the main thread.
 */
public class ShowEmptyStateRunnable2 implements Runnable {
    public final AnimationsFragment.AnimationLoadTask parser;

    public ShowEmptyStateRunnable2(AnimationsFragment.AnimationLoadTask parser) {
        this.parser = parser;
    }

    @Override
    public void run() {

        parser.fragment.showEmptyState();
    }
}
