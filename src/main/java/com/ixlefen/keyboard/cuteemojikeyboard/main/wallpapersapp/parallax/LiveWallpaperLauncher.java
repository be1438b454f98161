/*
 * Runnable that stores "type" = "0" in the "activity" preferences and then opens the system
 * live-wallpaper picker with EAppMyWallpaperService preselected, using the activity taken from its
 * host.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service.EAppMyWallpaperService;

public class LiveWallpaperLauncher implements Runnable {
  public final EAppCustomizeParallaxWallActivity.CustomizeWallHost host;

  public LiveWallpaperLauncher(EAppCustomizeParallaxWallActivity.CustomizeWallHost host) {
    this.host = host;
  }

  @Override
  public void run() {
    // apply writes the preference asynchronously, so the stored value may not be on disk when the
    // picker starts.
    host.getActivity().getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "0").apply();
    final Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
            new ComponentName(host.getActivity(), EAppMyWallpaperService.class));
    host.getActivity().startActivity(intent);
  }
}
