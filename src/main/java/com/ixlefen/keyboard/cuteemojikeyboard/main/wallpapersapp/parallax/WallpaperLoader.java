/*
 * Runnable that looks up the category for the host activity's wallpaperCatIndex and stores it on
 * the activity, finishing the activity when there is none. With internet available it attaches a
 * new ParallaxWallpaperAdapter, fills it with the wallpapers returned by getExistingWallpapers and
 * plays the layout animation. Otherwise it shows a toast and leaves the existing adapter alone.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;

import java.util.ArrayList;

import keyboard.wallpaper.adapter.ParallaxWallpaperAdapter;
import app.wallpaper.NamedToggle;

public class WallpaperLoader implements Runnable {
  public final EAppDownloadParallaxWallActivity.UnzipTask host;

  public WallpaperLoader(EAppDownloadParallaxWallActivity.UnzipTask host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.wallpaperCategory = EAppWallPCategory.getAllCategory(host.activity.wallpaperCatIndex);
    if (host.activity.wallpaperCategory == null) {
      host.activity.finish();
      return;
    }
    if (WallpaperUtils.isInternetAvailable()) {
      host.activity.adapter = new ParallaxWallpaperAdapter(host.activity, host.activity.preferences, host.activity.wallpaperCategory);
      host.activity.recyclerView.setAdapter(host.activity.adapter);
      ArrayList<NamedToggle> tempList = host.activity.wallpaperCategory.getExistingWallpapers(host.activity.preferences);
      // The list is cleared before filling, so running this again replaces the items instead of
      // duplicating them.
      host.activity.adapter.items.clear();
      host.activity.adapter.items.addAll(tempList);
      host.activity.adapter.notifyDataSetChanged();
      // The animation is scheduled after notifyDataSetChanged so that it plays on the newly filled
      // list.
      host.activity.recyclerView.scheduleLayoutAnimation();
    } else {
      Toast.makeText(host.activity.getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
    }
  }
}
