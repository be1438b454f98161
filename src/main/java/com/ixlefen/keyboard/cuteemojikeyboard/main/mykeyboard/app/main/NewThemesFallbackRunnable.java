/*
 * Runnable that calls showError on the activity of the given new-themes parsing task; it changes
 * views, so run it on the main thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

public class NewThemesFallbackRunnable implements Runnable {

    public final SeeMoreNewThemesActivity.ParseThemesTask mAsyncTask;

    public NewThemesFallbackRunnable(SeeMoreNewThemesActivity.ParseThemesTask task) {
        mAsyncTask = task;
    }

    @Override
    public void run() {
        mAsyncTask.activity.showError();
    }
}
