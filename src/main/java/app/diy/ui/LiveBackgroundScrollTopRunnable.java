/*
 * Scrolls the fragment's grid back to its first item; onCreateView posts it so it runs after
 * layout.
 */
package app.diy.ui;

public class LiveBackgroundScrollTopRunnable implements Runnable {
    public final LiveBackgroundFragment fragment;

    public LiveBackgroundScrollTopRunnable(LiveBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.scrollToPosition(0);
    }
}
