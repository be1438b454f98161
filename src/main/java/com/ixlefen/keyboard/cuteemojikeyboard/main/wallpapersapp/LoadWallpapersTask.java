package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.widget.Toast;

import app.wallpaper.NamedToggle;

import keyboard.wallpaper.adapter.GfxWallpaperAdapter;

import java.util.ArrayList;

public class LoadWallpapersTask implements Runnable {
    public final EAppWallpaperActivity.WallpaperLoaderHost owner;

    public LoadWallpapersTask(EAppWallpaperActivity.WallpaperLoaderHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // No reload while a download is running; the user only gets a toast.
        if (!EAppWallpaperActivity.isDownloading) {
            // Category 0 is loaded on each run. A null result means there is nothing to show.
            owner.activity.wallpaperCategory = EAppWallPCategory.getAllCategory(0);
            if (owner.activity.wallpaperCategory != null) {
                if (WallpaperUtils.isInternetAvailable()) {
                    // Each run builds a fresh adapter and replaces the one already on the list.
                    owner.activity.wallpaperAdapter = new GfxWallpaperAdapter(owner.activity, owner.activity.wallpaperSource, owner.activity.wallpaperCategory);

                    owner.activity.recyclerView.setAdapter(owner.activity.wallpaperAdapter);
                    ArrayList<NamedToggle> tempList = owner.activity.wallpaperCategory.getExistingWallpapers(owner.activity.wallpaperSource);
                    tempList.remove(".nomedia");
                    // Clearing before addAll keeps repeated runs from duplicating items.
                    owner.activity.wallpaperAdapter.items.clear();
                    owner.activity.wallpaperAdapter.items.addAll(tempList);
                    if (tempList.size() > 0) {
                    }
                    owner.activity.wallpaperAdapter.notifyDataSetChanged();
                    // Runs after notifyDataSetChanged so the new items animate in.
                    owner.activity.recyclerView.scheduleLayoutAnimation();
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
