/*
 * Switches the GIF sticker screen to its empty state by calling showEmptyState on the activity
 * held by the given GifListTask.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

public class GifStickersEmptyRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppGifStickersOnlineActivity.GifListTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public GifStickersEmptyRunnable(final EAppGifStickersOnlineActivity.GifListTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.showEmptyState();
    }
}
