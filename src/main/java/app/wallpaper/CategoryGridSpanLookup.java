/*
 * Gives every grid position a span of one, so each item takes a single column whatever its index.
 */
package app.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallpaperActivity;

public class CategoryGridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public CategoryGridSpanLookup(EAppWallpaperActivity gfx_wallpaper_activity) {
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
