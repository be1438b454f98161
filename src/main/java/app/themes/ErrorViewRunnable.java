/*
 * Posted by LoadThemesTask to the UI thread to switch its ThemeListFragment into the empty state.
 */
package app.themes;

public class ErrorViewRunnable implements Runnable {
    public final ThemeListFragment.LoadThemesTask loadTask;

    public ErrorViewRunnable(ThemeListFragment.LoadThemesTask loadThemesTask) {
        this.loadTask = loadThemesTask;
    }

    public void run() {
        this.loadTask.owner.showEmptyState();
    }
}
