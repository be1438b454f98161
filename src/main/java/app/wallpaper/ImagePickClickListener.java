/*
 * Opens a chooser for picking an image and starts it for a result with request code 421, which the
 * activity's result handling must match.
 */
package app.wallpaper;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallpaperActivity;

import java.util.ArrayList;

public class ImagePickClickListener implements View.OnClickListener {
    public final EAppWallpaperActivity activity;

    @Override
    public void onClick(View view) {
        ArrayList<EAppWallPCategory> liveCategories = EAppWallpaperActivity.liveCategories;
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        this.activity.startActivityForResult(Intent.createChooser(intent, "Select Image"), 421);
    }

    public ImagePickClickListener(EAppWallpaperActivity gfx_wallpaper_activity) {
        this.activity = gfx_wallpaper_activity;
    }
}
