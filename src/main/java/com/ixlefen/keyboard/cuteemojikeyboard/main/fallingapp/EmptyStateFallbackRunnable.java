/*
 * Shows the empty layout on the main thread when LoadFallingsTask received no JSON body and holds
 * no entries; doInBackground posts it through runOnUiThread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.fallingapp;

public class EmptyStateFallbackRunnable implements Runnable {
    public final EAppFallingListActivity.LoadFallingsTask task;

    public EmptyStateFallbackRunnable(EAppFallingListActivity.LoadFallingsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.getActivity().showEmptyState();
    }
}
