/*
 * Switches the FenmeNex screen to its empty state by calling showEmptyState on the activity held
 * by the given ParseArtListTask.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

public class FenmeNexEmptyRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppFenmeNexOnlineActivity.ParseArtListTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public FenmeNexEmptyRunnable(final EAppFenmeNexOnlineActivity.ParseArtListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.showEmptyState();
    }
}
