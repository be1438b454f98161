/*
 * Runnable for ParseCategoriesTask whose only action is calling hideLoading on the owning
 * activity, the same body as ReloadWallpapersTask.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

public class RefreshWallpapersTask implements Runnable {
    public final EAppWallpaperActivity.ParseCategoriesTask owner;

    public RefreshWallpapersTask(EAppWallpaperActivity.ParseCategoriesTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideLoading();
    }
}
