/*
 * Runnable that scrolls the effects fragment's grid back to its first item; onCreateView posts it
 * to the grid.
 */
package app.diy.ui;

public class EffectsScrollTopRunnable implements Runnable {
    public final EffectsFragment fragment;

    public EffectsScrollTopRunnable(EffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.scrollToPosition(0);
    }
}
