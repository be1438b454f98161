/*
 * Posted by SearchTask when its background matching throws; when run, it shows the task's
 * activity's offline layout.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

public class SearchErrorRunnable implements Runnable {
    public final EAppSearchThemeActivity.SearchTask callback;

    public SearchErrorRunnable(EAppSearchThemeActivity.SearchTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.outer.showOffline();
    }
}
