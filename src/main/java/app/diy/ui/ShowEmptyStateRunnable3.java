package app.diy.ui;

/**
 * Posted by SoundLoadTask so showEmptyState runs on the main thread.
 */
public class ShowEmptyStateRunnable3 implements Runnable {
    public final SoundFragment.SoundLoadTask parser;

    public ShowEmptyStateRunnable3(SoundFragment.SoundLoadTask parser) {
        this.parser = parser;
    }

    @Override
    public void run() {

        parser.fragment.showEmptyState();
    }

}
