/*
 * Runnable that calls showError on the activity owning the given category theme-list task; it
 * changes views, so it belongs on the main thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

public class ShowEmptyStateRunnable implements Runnable {

    public final SeeCategoryThemesActivity.ThemeListTask mTaskInstance;

    public ShowEmptyStateRunnable(SeeCategoryThemesActivity.ThemeListTask taskInstance) {
        mTaskInstance = taskInstance;
    }

    @Override
    public void run() {
        mTaskInstance.activity.showError();
    }
}
