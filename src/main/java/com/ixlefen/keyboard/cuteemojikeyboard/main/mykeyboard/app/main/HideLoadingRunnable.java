/*
 * Runnable that calls showContent on the activity owning the given category theme-list task; it
 * changes the UI, so post it to the main thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

public class HideLoadingRunnable implements Runnable {
    public final SeeCategoryThemesActivity.ThemeListTask mTaskInstance;

    public HideLoadingRunnable(SeeCategoryThemesActivity.ThemeListTask taskInstance) {
        mTaskInstance = taskInstance;
    }

    @Override
    public void run() {
        mTaskInstance.activity.showContent();
    }
}
