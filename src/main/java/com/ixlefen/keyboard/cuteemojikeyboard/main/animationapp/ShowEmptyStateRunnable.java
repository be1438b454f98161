/*
 * Runnable that switches the given activity to its empty layout; the parse task posts it to the UI
 * thread with runOnUiThread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp;

public class ShowEmptyStateRunnable implements Runnable {
    private final EAppAnimationListActivity loadTask;

    public ShowEmptyStateRunnable(EAppAnimationListActivity loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.showEmptyState();
    }
}
