/*
 * Gathers the themes of one loader on a background thread and merges them into the shared theme
 * manager. Each finished task stamps its themes with the loader's id and adds them to the
 * accumulated results, all under the lock of the manager's theme list. The task whose completion
 * brings the finished count to the number of loaders publishes the full list, wakes waiting
 * threads and schedules listener notification on the main thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class ThemeLoadTask implements Runnable {
    public final ThemeLoader loader;

    public final ThemeLoader.ThemeLoadCallback listener;

    public ThemeLoadTask(ThemeLoader loader, ThemeLoader.ThemeLoadCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void run() {
        final ThemeLoader.ThemeLoadCallback forwardRef = listener;
        List<EMyAppInstalledThemeDescription> themes = loader.getInstalledThemes();
        // The listener must be a ThemeManager.LoaderCallbackTask, or this cast throws
        // ClassCastException.
        ThemeManager.LoaderCallbackTask realReference = (ThemeManager.LoaderCallbackTask) forwardRef;

        // The manager's theme list doubles as the lock that waiting callers are notified on.
        boolean isLast = false;
        synchronized (realReference.manager.themes) {
            Log.d("getInstalledThemesAsync", "onResponse (#" + realReference.entry.getKey() + ") " + Thread
                    .currentThread());
            int loadState = realReference.manager.loadState;
            // Each finished loader adds one here, so the count tracks how many loaders have
            // reported.
            realReference.manager.loadState = loadState + 1;
            for (EMyAppInstalledThemeDescription theme1 : themes) {
                theme1.loaderId = realReference.entry.getKey();
                realReference.results.add(theme1);
            }
            Log.d("getInstalledThemesAsync", "mInstalledThemesAsync is " + realReference
                    .manager.loadState + "; mThemeLoaders.size() is " + realReference.manager.loaders.size());
            // With three loaders, the task whose increment makes the count 3 is last: it swaps in
            // the merged results and sets the count to -1 before notifying.
            isLast = realReference.manager.loadState == realReference.manager.loaders.size();
            if (isLast) {
                realReference.manager.themes.clear();
                realReference.manager.themes.addAll(realReference.results);
                Log.d("getInstalledThemesAsync", "will notify from " + Thread.currentThread());
                realReference.manager.loadState = -1;
                realReference.manager.themes.notifyAll();
            }
        }
        // The post happens after the lock is released, so main-thread listeners never run while
        // this worker holds the theme list.
        if (isLast) {
            new Handler(Looper.getMainLooper()).post(new NotifyUpdatedRunnable(realReference));
        }
    }
}
