/*
 * Runnable that shows the empty state on the EffectsFragment that owns the given load task; the
 * task posts it on a JSON parse error.
 */
package app.diy.ui;

public class EffectsFallbackRunnable implements Runnable {
    public final EffectsFragment.EffectsLoadTask task;

    public EffectsFallbackRunnable(EffectsFragment.EffectsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.getFragment().showEmptyState();
    }
}
