/*
 * Runnable that switches the given activity to its empty layout; the parse task posts it after a
 * JSON error leaves no items.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp;

public class ShowEmptyStateOnErrorRunnable implements Runnable {

    private final EAppAnimationListActivity loadTask;

    public ShowEmptyStateOnErrorRunnable(EAppAnimationListActivity loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.showEmptyState();
    }
}
