/*
 * Runnable that, when run, hides the error layout and empty view of the category activity behind
 * the given theme-load task and makes its theme recycler visible, so that the list is the only one
 * of the three still showing.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

import android.view.View;

public class CategoryListRunnable implements Runnable {
    public final EAppCategoryThemeActivity.ThemeLoadTask callback;

    public CategoryListRunnable(EAppCategoryThemeActivity.ThemeLoadTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.errorLayout.setVisibility(View.GONE);
        callback.outer.emptyView.setVisibility(View.GONE);
        callback.outer.themeRecycler.setVisibility(View.VISIBLE);
    }
}
