/*
 * Runnable that shows the empty state on the EffectsFragment that owns the given load task; the
 * task posts it through runOnUiThread.
 */
package app.diy.ui;

public class EffectsEmptyRunnable implements Runnable {
    public final EffectsFragment.EffectsLoadTask task;

    public EffectsEmptyRunnable(EffectsFragment.EffectsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.getFragment().showEmptyState();
    }
}
