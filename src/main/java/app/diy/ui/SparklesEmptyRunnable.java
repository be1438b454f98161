/*
 * Runnable that shows the empty state on the SparklesFragment that owns the given load task; the
 * task posts it through runOnUiThread.
 */
package app.diy.ui;

public class SparklesEmptyRunnable implements Runnable {
    public final SparklesFragment.SparklesLoadTask task;

    public SparklesEmptyRunnable(SparklesFragment.SparklesLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.getFragment().showEmptyState();
    }
}
