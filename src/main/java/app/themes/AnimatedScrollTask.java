/*
 * Runnable that scrolls the LiveFragment host's list back to its first row.
 */
package app.themes;

public class AnimatedScrollTask implements Runnable {
    public final LiveFragment host;

    public AnimatedScrollTask(LiveFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.recyclerView.scrollToPosition(0);
    }
}
