/*
 * Posted by LoadThemesTask when parsing fails after some themes were collected. It hides the empty
 * and error views and shows the list.
 */
package app.themes;

import android.view.View;

public class ShowListRunnable implements Runnable {
    public final ThemeListFragment.LoadThemesTask loadTask;

    public void run() {
        this.loadTask.owner.emptyView.setVisibility(View.GONE);
        this.loadTask.owner.errorView.setVisibility(View.GONE);
        this.loadTask.owner.recyclerView.setVisibility(View.VISIBLE);
    }

    public ShowListRunnable(ThemeListFragment.LoadThemesTask loadThemesTask) {
        this.loadTask = loadThemesTask;
    }
}
