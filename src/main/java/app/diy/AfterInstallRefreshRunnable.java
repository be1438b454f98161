/*
 * Refreshes the theme list after an already installed theme is applied, so rows rebind with the
 * new selection. An empty list is skipped and exceptions are ignored.
 */
package app.diy;

public class AfterInstallRefreshRunnable implements Runnable {
    public final StoragePermissionCallback permissionCallback;

    public AfterInstallRefreshRunnable(StoragePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void run() {
        try {
            if (this.permissionCallback.adapter.items.size() >= 1) {
                this.permissionCallback.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
