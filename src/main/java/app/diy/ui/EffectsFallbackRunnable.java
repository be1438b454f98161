package app.diy.ui;

/**
 * Posted after a JSON parse failure when the list is empty.
 */
public class EffectsFallbackRunnable implements Runnable {
    public final EffectsFragment.EffectsLoadTask task;

    public EffectsFallbackRunnable(EffectsFragment.EffectsLoadTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        this.task.getFragment().showEmptyState();
    }
}
