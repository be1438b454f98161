package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.view.View;

/**
 * Hides loadingView directly instead of calling hideLoading(); owner must not be null.
 */
public class HideProgressTask implements Runnable {
    public final EAppWallpaperActivity.WallpaperScreenHandler owner;

    public HideProgressTask(EAppWallpaperActivity.WallpaperScreenHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadingView.setVisibility(View.GONE);
    }
}
