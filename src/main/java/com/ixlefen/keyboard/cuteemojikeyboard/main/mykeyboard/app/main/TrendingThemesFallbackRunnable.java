/*
 * Runnable that calls showErrorView on the activity of the given trending-themes loader; it
 * changes views, so run it on the main thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

public class TrendingThemesFallbackRunnable implements Runnable {
    public final SeeMoreTrendingThemesActivity.ThemeListLoader mAsyncTask;

    public TrendingThemesFallbackRunnable(SeeMoreTrendingThemesActivity.ThemeListLoader task) {
        mAsyncTask = task;
    }

    @Override
    public void run() {
        mAsyncTask.activity.showErrorView();
    }
}
