/*
 * Shows the empty layout on the main thread after LoadFallingsTask hits a JSONException with no
 * entries loaded; doInBackground posts it.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.fallingapp;

public class EmptyStateRunnable implements Runnable {
    public final EAppFallingListActivity.LoadFallingsTask task;

    public EmptyStateRunnable(EAppFallingListActivity.LoadFallingsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.getActivity().showEmptyState();
    }
}
