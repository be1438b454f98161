/*
 * Gives every grid position a span of one, so each item fills exactly one column.
 */
package app.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallpaperActivity;

public class VideoGridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public VideoGridSpanLookup(EAppWallpaperActivity gfx_wallpaper_activity) {
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
