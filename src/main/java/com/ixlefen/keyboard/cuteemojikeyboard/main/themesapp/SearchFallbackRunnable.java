/*
 * Posted by SearchTask when no catalogue themes are loaded; when run, it shows the offline layout
 * of the task's activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

public class SearchFallbackRunnable implements Runnable {
    public final EAppSearchThemeActivity.SearchTask callback;

    public SearchFallbackRunnable(EAppSearchThemeActivity.SearchTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.showOffline();
    }
}
