/*
 * Jumps the owning fragment's recyclerView straight to position 0, without smooth scrolling,
 * whenever it runs.
 */
package app.themes;

public class ScrollToTopRunnable implements Runnable {

    public final ThemeListFragment owner;

    public ScrollToTopRunnable(ThemeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recyclerView.scrollToPosition(0);
    }
}
