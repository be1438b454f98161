/*
 * Runnable handed to UnzipWallpaperTask that fills the wallpaper list on the owning activity. When
 * no download is in progress, it loads category 0 into the activity's parallaxCategory. If that
 * category exists and a connection is found, it builds a GfxWallpaperAdapter, attaches it to
 * videoRecycler, fills it and replays the layout animation. Every other path calls hideLoading
 * (except the download case) and shows a toast. It reads the static flag
 * EAppWallpaperActivity.downloadInProgress and the activity's prefs, and writes its
 * parallaxCategory and gfxAdapter fields.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.widget.Toast;

import app.wallpaper.NamedToggle;

import keyboard.wallpaper.adapter.GfxWallpaperAdapter;

import java.util.ArrayList;

public class LoadWallpapersTask implements Runnable {
    public final EAppWallpaperActivity.UnzipWallpaperTask owner;

    public LoadWallpapersTask(EAppWallpaperActivity.UnzipWallpaperTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // While a download is running, nothing is loaded and the loading indicator is left as it
        // is; only the wait toast is shown.
        if (!EAppWallpaperActivity.downloadInProgress) {
            owner.activity.parallaxCategory = EAppWallPCategory.getAllCategory(0);
            if (owner.activity.parallaxCategory != null) {
                // isInternetAvailable shows its own toast when it returns false, so the toast
                // below appears after that one.
                if (WallpaperUtils.isInternetAvailable()) {
                    owner.activity.gfxAdapter = new GfxWallpaperAdapter(owner.activity, owner.activity.prefs, owner.activity.parallaxCategory);

                    owner.activity.videoRecycler.setAdapter(owner.activity.gfxAdapter);
                    ArrayList<NamedToggle> tempList = owner.activity.parallaxCategory.getExistingWallpapers(owner.activity.prefs);
                    // Clearing first means the adapter holds exactly the wallpapers in tempList,
                    // whatever its constructor put in items.
                    owner.activity.gfxAdapter.items.clear();
                    owner.activity.gfxAdapter.items.addAll(tempList);
                    if (tempList.size() > 0) {
                    }
                    owner.activity.gfxAdapter.notifyDataSetChanged();
                    // Runs only on the success path; this method does not call hideLoading there.
                    owner.activity.videoRecycler.scheduleLayoutAnimation();
                } else {
                    owner.activity.hideLoading();
                    Toast.makeText(owner.activity.getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                }

            } else {
                owner.activity.hideLoading();
                Toast.makeText(owner.activity.getApplicationContext(), "Thereis no 3D Wallpaper", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.activity.getApplicationContext(), "Please Wait! Download in Progress!", Toast.LENGTH_SHORT).show();
        }

    }
}
