/*
 * Scrolls an AnimationsFragment's RecyclerView to position 0. onCreateView posts it, so the jump
 * happens on a later pass.
 */
package app.diy.ui;

public class ScrollToTopRunnable implements Runnable {
    public final AnimationsFragment fragment;

    public ScrollToTopRunnable(AnimationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.scrollToPosition(0);
    }
}
