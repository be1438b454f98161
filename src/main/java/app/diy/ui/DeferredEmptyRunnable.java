/*
 * Runnable that, when run, switches the SoundFragment holding the given sound load task to its
 * empty state.
 */
package app.diy.ui;

public class DeferredEmptyRunnable implements Runnable {
    public final SoundFragment.SoundLoadTask task;

    public DeferredEmptyRunnable(SoundFragment.SoundLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.showEmptyState();
    }
}
