/*
 * Applies a freshly unzipped theme after a delay, when some key images were missing at the first
 * check.
 */
package app.diy;

import android.util.Log;

public class DelayedApplyRunnable implements Runnable {
    public final ThemeDownloadCallback downloadCallback;
    public final String keyPath;

    public DelayedApplyRunnable(ThemeDownloadCallback downloadCallback, String keyPath) {
        this.downloadCallback = downloadCallback;
        this.keyPath = keyPath;
    }

    @Override
    public void run() {
        Log.w("msg","key_unpresed_imagefile_else==");
        // Paths are not resolved again here: applyTheme uses whatever key-image paths the adapter
        // holds when this runs, plus the folder built from keyPath and the theme name.
        StringBuilder sb = new StringBuilder();
        sb.append(this.keyPath);
        sb.append(this.downloadCallback.permissionCallback.item.first);
        this.downloadCallback.permissionCallback.adapter.applyTheme(sb.toString());
    }
}
