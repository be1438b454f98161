/*
 * Runnable that switches the activity of an animated-themes loading task to its list, and must run
 * on the main thread because it changes views.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.view.View;

public class AnimatedThemesShowGridRunnable implements Runnable {

    public final SeeMoreAnimatedThemesActivity.LoadThemesTask mAsyncTask;

    public AnimatedThemesShowGridRunnable(SeeMoreAnimatedThemesActivity.LoadThemesTask task) {
        mAsyncTask = task;
    }

    @Override
    public void run() {
        // Both the error and empty layouts are hidden first, so the recycler view is the only one
        // of the three left visible.
        mAsyncTask.activity.errorLayout.setVisibility(View.GONE);
        mAsyncTask.activity.emptyLayout.setVisibility(View.GONE);
        mAsyncTask.activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
