/*
 * Runnable that shows the empty state on the SparklesFragment that owns the given load task; the
 * task posts it when parsing fails with a JSON error.
 */
package app.diy.ui;

public class SparklesFallbackRunnable implements Runnable {
    public final SparklesFragment.SparklesLoadTask task;

    public SparklesFallbackRunnable(SparklesFragment.SparklesLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.getFragment().showEmptyState();
    }
}
