/*
 * Runnable that calls showError on the activity of the given animated-themes loading task; it
 * changes views, so run it on the main thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

public class AnimatedThemesFallbackRunnable implements Runnable {

    public final SeeMoreAnimatedThemesActivity.LoadThemesTask mAsyncTask;

    public AnimatedThemesFallbackRunnable(SeeMoreAnimatedThemesActivity.LoadThemesTask task) {
        mAsyncTask = task;
    }

    @Override
    public void run() {
        mAsyncTask.activity.showError();
    }
}
