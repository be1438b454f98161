/*
 * Copies the activity's static live and HD category lists into their adapters, then builds the
 * parallax wallpaper list. Each list is copied only when it is non-empty, and it is also published
 * to the matching EAppWallPCategory static field. It then looks up category 0. If that lookup
 * gives nothing, or no internet is found, it hides the loading state and shows a toast instead of
 * filling the video recycler.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallpaperActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;

import keyboard.wallpaper.adapter.GfxWallpaperAdapter;

import java.util.ArrayList;

public class CategoryRefreshTask implements Runnable {
    public final EAppWallpaperActivity activity;

    public CategoryRefreshTask(EAppWallpaperActivity gfx_wallpaper_activity) {
        this.activity = gfx_wallpaper_activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        if (EAppWallpaperActivity.liveCategories.size() != 0) {
            LiveWallpaperAdapter liveWallpaperAdapter = this.activity.liveAdapter;
            ArrayList<EAppWallPCategory> arrayList = EAppWallpaperActivity.liveCategories;
            // Clearing and refilling changes the adapter's own copy in place. notifyDataSetChanged
            // then rebinds every row.
            liveWallpaperAdapter.categories.clear();
            liveWallpaperAdapter.categories.addAll(arrayList);
            liveWallpaperAdapter.notifyDataSetChanged();
            EAppWallPCategory.liveCategories = EAppWallpaperActivity.liveCategories;
        }
        if (EAppWallpaperActivity.hdCategories.size() != 0) {
            HdWallpaperAdapter hdWallpaperAdapter = this.activity.hdAdapter;
            ArrayList<EAppWallPCategory> arrayList2 = EAppWallpaperActivity.hdCategories;
            hdWallpaperAdapter.categories.clear();
            hdWallpaperAdapter.categories.addAll(arrayList2);
            hdWallpaperAdapter.notifyDataSetChanged();
            EAppWallPCategory.dynamicCategories = EAppWallpaperActivity.hdCategories;
        }
        // This lookup also runs when both lists were empty. A null result ends the run with the
        // toast below.
        this.activity.parallaxCategory = EAppWallPCategory.getAllCategory(0);
        if (this.activity.parallaxCategory == null) {
            this.activity.hideLoading();
            Toast.makeText(this.activity.getApplicationContext(), "Thereis no 3D Wallpaper", Toast.LENGTH_SHORT).show();
            return;
        }
        if (WallpaperUtils.isInternetAvailable()) {
            // Each run builds a new GfxWallpaperAdapter and attaches it before filling it. Its
            // items are then replaced with the wallpapers that the category reports from prefs.
            this.activity.gfxAdapter = new GfxWallpaperAdapter(this.activity, this.activity.prefs, this.activity.parallaxCategory);
            this.activity.videoRecycler.setAdapter(this.activity.gfxAdapter);
            ArrayList<NamedToggle> existingWallpapers = this.activity.parallaxCategory.getExistingWallpapers(this.activity.prefs);
            GfxWallpaperAdapter gfxWallpaperAdapter = this.activity.gfxAdapter;
            gfxWallpaperAdapter.items.clear();
            gfxWallpaperAdapter.items.addAll(existingWallpapers);
            existingWallpapers.size();
            gfxWallpaperAdapter.notifyDataSetChanged();
            // Replays the recycler's layout animation on its next layout, so the new items animate
            // in.
            this.activity.videoRecycler.scheduleLayoutAnimation();
            return;
        }
        this.activity.hideLoading();
        Toast.makeText(this.activity.getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
    }
}
