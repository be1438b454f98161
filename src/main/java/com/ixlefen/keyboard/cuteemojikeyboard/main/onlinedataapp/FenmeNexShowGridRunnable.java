/*
 * Shows the FenmeNex grid by hiding the activity's empty layout and making its recycler view
 * visible, using the activity held by the given ParseArtListTask.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.view.View;

public class FenmeNexShowGridRunnable implements Runnable {
    /**
     * The reference to the task.
     */
    public final EAppFenmeNexOnlineActivity.ParseArtListTask task;

    /**
     * Constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public FenmeNexShowGridRunnable(final EAppFenmeNexOnlineActivity.ParseArtListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EAppFenmeNexOnlineActivity activity = this.task.activity;
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);

    }
}
