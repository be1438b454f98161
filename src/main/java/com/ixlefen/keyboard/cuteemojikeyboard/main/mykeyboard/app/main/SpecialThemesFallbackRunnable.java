/*
 * Runnable that calls showEmptyState, not showError, on the activity of the given special-themes
 * loading task; it must run on the main thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

public class SpecialThemesFallbackRunnable implements Runnable {

    public final SeeMoreSpecialThemesActivity.LoadThemesTask mAsyncTask;

    public SpecialThemesFallbackRunnable(SeeMoreSpecialThemesActivity.LoadThemesTask task) {
        mAsyncTask = task;
    }

    @Override
    public void run() {
        mAsyncTask.activity.showEmptyState();
    }

}
