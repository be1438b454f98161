package app.diy.ui;

/**
 * Posted from AnimationLoadTask so showEmptyState runs on the main thread.
 */
public class ShowEmptyStateRunnable22 implements Runnable {
    public final AnimationsFragment.AnimationLoadTask parser;

    public ShowEmptyStateRunnable22(AnimationsFragment.AnimationLoadTask parser) {
        this.parser = parser;
    }

    @Override
    public void run() {

        parser.fragment.showEmptyState();
    }

}
