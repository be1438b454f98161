/*
 * Shows live wallpaper categories as Picasso-loaded thumbnails and opens the gallery screen for a
 * tapped category. Construction copies the list and records the screen width in
 * WallpaperUtils.counter, and each view holder reads that value to size its cell. Binding works
 * out an image path for the row and gives it to the holder. A tap requests write-storage
 * permission and, once it is allowed, starts EAppWallPGalleryActivity with the row position and
 * the list name "live".
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax.EAppWallPGalleryActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<EAppWallPCategory> categories;
    public SharedPreferences prefs;

    public LiveWallpaperAdapter(Context context, List<EAppWallPCategory> list, SharedPreferences prefs, boolean z) {
        this.context = context;
        // The caller's list is copied, so categories must be cleared and refilled for the adapter
        // to see new entries.
        this.categories = new ArrayList<>(list);
        this.prefs = prefs;
        int previousWidth = WallpaperUtils.counter;
        // This static value is shared with other adapters that set it too, and whichever was built
        // last decides the cell size of holders created after it.
        WallpaperUtils.counter = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        String imagePath = "";
        try {
            EAppWallPCategory app_wallpaper_category = this.categories.get(i);
            // Only the first two rows try a local file, built as the WallaperDataPath prefix plus
            // the file name with no separator added. The prefix must therefore end with one.
            if (i == 0 || i == 1) {
                File file = new File(this.prefs.getString("WallaperDataPath", null) + "" + app_wallpaper_category.fileName);
                if (file.exists()) {
                    imagePath = this.prefs.getString("WallaperDataPath", null) + "" + app_wallpaper_category.fileName;
                } else {
                    String fileName = app_wallpaper_category.fileName;
                    // The extension test is case-sensitive: .gif, .jpg, .jpeg and .png go to
                    // getPremiumPath, and any other ending, such as ".PNG", goes to
                    // getPremiumPathEncoded.
                    if (fileName.endsWith(".gif") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                        imagePath = WallpaperUtils.getPremiumPath(app_wallpaper_category.fileName, this.prefs);
                    } else {
                        imagePath = WallpaperUtils.getPremiumPathEncoded(app_wallpaper_category.fileName, this.prefs);
                    }
                }
            } else {
                // Rows from index 2 on skip the local check and use the same extension rule.
                String fileName = app_wallpaper_category.fileName;
                if (fileName.endsWith(".gif") || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png")) {
                    imagePath = WallpaperUtils.getPremiumPath(app_wallpaper_category.fileName,  this.prefs);
                } else {
                    imagePath = WallpaperUtils.getPremiumPathEncoded(app_wallpaper_category.fileName, this.prefs);
                }
            }
            categoryViewHolder.bindImage(imagePath);
            // The stored position is what a later tap passes on as CAT_INDEX.
            categoryViewHolder.position = i;
        } catch (Exception unused) {
            int width = WallpaperUtils.counter;
        }
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        // All rows share one cell layout, so the view type argument is not consulted.
        return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.wallpaper_single_cell_newpreview, viewGroup, false), this.context);
    }

    @Override
    public int getItemCount() {

        return this.categories.size();
    }

    /**
     * Holds one thumbnail cell, the host activity used for resources and navigation, and the row
     * position last bound to it.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public BaseActivity activity = null;
        public RelativeLayout container;

        public int position;
        public ImageView thumbnail = null;

        public void bindImage(String imagePath) {
            // A solid placeholder colour shows until Picasso finishes loading into thumbnail. This
            // needs activity to have been set by the constructor.
            RequestCreator request = Picasso.get().load(imagePath);
            request.placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.picassoplaceholder_color)));
            request.into(this.thumbnail, null);
        }

        public CategoryViewHolder( View view,  Context context) {
            super(view);
            try {
                this.thumbnail = (ImageView) view.findViewById(R.id.imageView);
                this.container = (RelativeLayout) view.findViewById(R.id.container);
                // The cast requires a BaseActivity context. Otherwise the catch skips attaching
                // the click listener and sizing the cell.
                this.activity = (BaseActivity) context;
                view.setOnClickListener(new ThumbnailClickListener());
                // The width is half the stored screen width and the height is 86 pixels less. For
                // example, 720 gives 360 by 274.
                this.container.setLayoutParams(new RelativeLayout.LayoutParams(WallpaperUtils.counter / 2, (WallpaperUtils.counter / 2) - 86));
            } catch (Exception unused) {
                int width = WallpaperUtils.counter;
            }
        }

        public class ThumbnailClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // Uses request code 0. Nothing happens in onResult, and only onAllowed continues
                // to the gallery.
                PermissionRequester.requestPermissions(0, CategoryViewHolder.this.activity, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                    }
                    @Override
                    public void onAllowed() {
                        Intent intent = new Intent(CategoryViewHolder.this.activity, EAppWallPGalleryActivity.class);
                        // The position is read when the tap happens, so the most recent bind of
                        // this holder decides the category sent.
                        intent.putExtra("CAT_INDEX", CategoryViewHolder.this.position);
                        intent.putExtra("CAT_NAME", "live");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((BaseActivity) CategoryViewHolder.this.activity).startActivity(intent);
                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        }
    }
}
