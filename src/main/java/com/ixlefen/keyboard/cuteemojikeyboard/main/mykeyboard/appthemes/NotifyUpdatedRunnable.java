package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.util.Log;

/**
 * Runs on the main looper once the last loader has finished, so theme list listeners and load
 * callbacks are called on the main thread.
 */
public class NotifyUpdatedRunnable implements Runnable {
    public final ThemeManager.LoaderCallbackTask task;

    public NotifyUpdatedRunnable(ThemeManager.LoaderCallbackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.d("getInstalledThemesAsync", "notifyUpdated from " + Thread.currentThread());
        task.manager.notifyThemeListChanged();
        task.manager.runCallbacks();
    }
}
