/*
 * Posted by StickerLoadTask when the response fails to parse after some packs were read; it hides
 * the empty layout and shows the recycler view of that task's activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.view.View;

public class StickersShowGridRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppStickersOnlineActivity.StickerLoadTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public StickersShowGridRunnable(final EAppStickersOnlineActivity.StickerLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        this.task.activity.emptyLayout.setVisibility(View.GONE);

        this.task.activity.recyclerView.setVisibility(View.VISIBLE);

    }
}
