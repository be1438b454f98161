/*
 * Runnable that, when run, calls showError on the activity held by the CategoryTask passed in; it
 * stores nothing else.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

public class CategoryRefreshRunnable implements Runnable {
    public final SeeCategoryThemesActivity.CategoryTask refresher;
    public CategoryRefreshRunnable(SeeCategoryThemesActivity.CategoryTask categoryTask) {
        this.refresher = categoryTask;
    }
    @Override
    public void run() {
       refresher.activity.showError();
    }
}
