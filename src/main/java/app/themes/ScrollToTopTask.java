/*
 * Scrolls the fragment's theme list to its first item; the fragment posts it to the list when the
 * view is created.
 */
package app.themes;

public class ScrollToTopTask implements Runnable {

    public final ThemeDownloadFragment fragment;

    public ScrollToTopTask(ThemeDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.themeList.scrollToPosition(0);
    }
}
