/*
 * Runnable that scrolls the TrendingFragment host's list back to its first row.
 */
package app.themes;

public class TrendingScrollTask implements Runnable {
    public final TrendingFragment host;

    public TrendingScrollTask(TrendingFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.recyclerView.scrollToPosition(0);
    }
}
