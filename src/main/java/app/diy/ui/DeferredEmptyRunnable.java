package app.diy.ui;

/**
 * Shows the empty state on the fragment that owns the given load task.
 */
public class DeferredEmptyRunnable implements Runnable {
    public final SoundFragment.SoundLoadTask task;

    public DeferredEmptyRunnable(SoundFragment.SoundLoadTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        this.task.fragment.showEmptyState();
    }
}
