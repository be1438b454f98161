/*
 * Refreshes the theme list after a downloaded theme is applied, reaching the adapter through the
 * download and permission callbacks. An empty list is skipped and any exception is swallowed.
 */
package app.diy;

public class AfterDownloadRefreshRunnable implements Runnable {
    public final ThemeDownloadCallback downloadCallback;

    public AfterDownloadRefreshRunnable(ThemeDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        try {
            if (this.downloadCallback.permissionCallback.adapter.items.size() >= 1) {
                this.downloadCallback.permissionCallback.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
