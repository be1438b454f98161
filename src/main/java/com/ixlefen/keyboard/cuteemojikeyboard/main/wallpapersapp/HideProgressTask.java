/*
 * Runnable queued by ParseCategoriesTask that hides the owning activity's loading animation, using
 * GONE so it also frees its layout space.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.view.View;

public class HideProgressTask implements Runnable {
    public final EAppWallpaperActivity.ParseCategoriesTask owner;

    public HideProgressTask(EAppWallpaperActivity.ParseCategoriesTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadingAnimation.setVisibility(View.GONE);
    }
}
