/*
 * Implements PermissionHelper.Listener for the wallpaper preview image screen and keeps a
 * reference to that activity.
 */
package app.wallpaper;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPPreviewImageActivity;

import wallpaperpermission.PermissionHelper;

public class PreviewActivityListener implements PermissionHelper.Listener {
    public final EAppWallPPreviewImageActivity activity;

    public PreviewActivityListener(EAppWallPPreviewImageActivity app_wallpaper_preview_image_activity) {
        this.activity = app_wallpaper_preview_image_activity;
    }
}
