/*
 * Runnable that switches the activity of a trending-themes loader to its list, and must run on the
 * main thread because it changes views.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.view.View;

public class TrendingThemesShowGridRunnable implements Runnable {
    public final SeeMoreTrendingThemesActivity.ThemeListLoader mAsyncTask;

    public TrendingThemesShowGridRunnable(SeeMoreTrendingThemesActivity.ThemeListLoader task) {
        mAsyncTask = task;
    }

    @Override
    public void run() {
        // The error layout and empty view are hidden first, so only the theme recycler stays
        // visible of the three.
        mAsyncTask.activity.errorLayout.setVisibility(View.GONE);
        mAsyncTask.activity.emptyView.setVisibility(View.GONE);
        mAsyncTask.activity.themeRecycler.setVisibility(View.VISIBLE);
    }
}
