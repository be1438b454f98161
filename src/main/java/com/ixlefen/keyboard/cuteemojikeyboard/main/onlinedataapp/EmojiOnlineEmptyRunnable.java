/*
 * Switches the emoji screen to its empty state by calling showEmptyView on the activity held by
 * the given EmojiLoadTask.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

public class EmojiOnlineEmptyRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppEmojiOnlineActivity.EmojiLoadTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public EmojiOnlineEmptyRunnable(final EAppEmojiOnlineActivity.EmojiLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.showEmptyView();

    }
}
