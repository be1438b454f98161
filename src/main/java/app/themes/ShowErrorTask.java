/*
 * Shows the owning fragment's error layout; ParseThemesTask passes it to runOnUiThread because its
 * parsing runs off the UI thread.
 */
package app.themes;

public class ShowErrorTask implements Runnable {

    public final ThemeDownloadFragment.ParseThemesTask parseTask;

    public ShowErrorTask(ThemeDownloadFragment.ParseThemesTask parseTask) {
        this.parseTask = parseTask;
    }

    @Override
    public void run() {
        this.parseTask.fragment.showError();
    }
}
