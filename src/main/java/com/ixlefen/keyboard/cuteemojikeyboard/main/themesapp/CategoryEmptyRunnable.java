/*
 * Runnable that, when run, calls showEmpty on the category activity reached through the given
 * theme-load task's outer field.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

public class CategoryEmptyRunnable implements Runnable {
    public final EAppCategoryThemeActivity.ThemeLoadTask callback;

    public CategoryEmptyRunnable(EAppCategoryThemeActivity.ThemeLoadTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.showEmpty();
    }
}
