/*
 * Shows the emoji grid by hiding the activity's empty layout and making its recycler view visible,
 * using the activity held by the given EmojiLoadTask.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.view.View;

public class EmojiOnlineShowGridRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppEmojiOnlineActivity.EmojiLoadTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public EmojiOnlineShowGridRunnable(final EAppEmojiOnlineActivity.EmojiLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EAppEmojiOnlineActivity activity = this.task.activity;
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);

    }
}
