/*
 * Turns byte counts from the theme download into a 0 to 100 value on the row's circular progress
 * bar.
 */
package app.diy;

import android.view.View;
import app.callbacks.ProgressListener;

public class DownloadProgressListener implements ProgressListener {
    public final StoragePermissionCallback permissionCallback;

    public DownloadProgressListener(StoragePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onBytesProgress(long bytesDownloaded, long totalBytes) {
        // An unknown or zero length is ignored, which avoids division by zero. The product is
        // taken in long before the cast, so 512 of 2048 bytes gives 25.
        if (totalBytes > 0) {
            this.permissionCallback.progressBar.setVisibility(View.VISIBLE);
            this.permissionCallback.progressBar.setProgress((int) ((100 * bytesDownloaded) / totalBytes));
        }
    }
}
