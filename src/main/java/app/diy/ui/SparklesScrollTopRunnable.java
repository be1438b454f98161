/*
 * Runnable that scrolls the sparkles fragment's grid back to its first item; onCreateView posts it
 * to the grid.
 */
package app.diy.ui;

public class SparklesScrollTopRunnable implements Runnable {
    public final SparklesFragment fragment;

    public SparklesScrollTopRunnable(SparklesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.scrollToPosition(0);
    }
}
