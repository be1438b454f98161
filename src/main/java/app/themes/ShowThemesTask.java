/*
 * Hides the error and empty layouts and shows the theme list of the parse task's fragment.
 * ParseThemesTask posts it to the UI thread when parsing fails after some themes were already
 * collected.
 */
package app.themes;

import android.view.View;

public class ShowThemesTask implements Runnable {

    public final ThemeDownloadFragment.ParseThemesTask parseTask;

    @Override
    public void run() {
        ThemeDownloadFragment fragment = this.parseTask.fragment;
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.themeList.setVisibility(View.VISIBLE);
    }

    public ShowThemesTask(ThemeDownloadFragment.ParseThemesTask parseTask) {
        this.parseTask = parseTask;
    }
}
