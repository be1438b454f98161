/*
 * Posted by StickerLoadTask through runOnUiThread when the response fails to parse and no pack was
 * read; it calls showEmptyView on that task's activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

public class StickersEmptyRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppStickersOnlineActivity.StickerLoadTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public StickersEmptyRunnable(final EAppStickersOnlineActivity.StickerLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.showEmptyView();

    }
}
