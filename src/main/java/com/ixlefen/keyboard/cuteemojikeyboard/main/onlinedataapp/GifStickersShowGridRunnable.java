/*
 * Shows the GIF sticker grid by hiding the activity's empty layout and making its recycler view
 * visible, using the activity held by the given GifListTask.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.view.View;

public class GifStickersShowGridRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppGifStickersOnlineActivity.GifListTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public GifStickersShowGridRunnable(final EAppGifStickersOnlineActivity.GifListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EAppGifStickersOnlineActivity activity = this.task.activity;
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);

    }
}
