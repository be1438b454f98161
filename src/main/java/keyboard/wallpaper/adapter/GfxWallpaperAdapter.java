/*
 * Feeds a RecyclerView grid of downloadable wallpaper packages, each named by a zip file in items.
 * Binding loads a remote thumbnail with Glide and shows a download badge until the package's
 * extracted folder exists under the "GfxWallpaperDataPath" preference. Tapping a tile without that
 * folder starts a download through the hosting EAppWallpaperActivity, which must be the adapter's
 * context. Once the folder exists, a tap saves its name as "wallPfolder" and opens the parallax
 * display screen. The items list starts empty and is filled from outside; the constructor does not
 * keep the category it receives.
 */
package keyboard.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallpaperActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax.EAppDisplayParallaxWallActivity;

import java.io.File;
import java.util.ArrayList;

import app.wallpaper.NamedToggle;
import app.quarorex.PrefsHelper;
import app.util2.AppUtils;

public class GfxWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Each name is a zip file name, e.g. "forest.zip", whose extracted folder is "forest" and
     * whose thumbnail is "forest.jpg".
     */
    public ArrayList<NamedToggle> items = new ArrayList<>();
    public SharedPreferences prefs;

    public GfxWallpaperAdapter(Context context, SharedPreferences sharedPreferences, EAppWallPCategory category) {
        this.context = context;
        this.prefs = sharedPreferences;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Only one view type, so every row uses the same holder layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GfxViewHolder gfxViewHolder = new GfxViewHolder(LayoutInflater.from(this.context).inflate(2131624143, viewGroup, false));

        gfxViewHolder.layout = (RelativeLayout) gfxViewHolder.itemView.findViewById(R.id.gfxWallLayout);
        // Tiles are a third of the screen width wide and half the screen width tall, e.g. 360 by
        // 540 px on a 1080 px screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WallpaperUtils.getScreenWidth() / 3, WallpaperUtils.getScreenWidth() / 2);
        gfxViewHolder.layout.setLayoutParams(layoutParams);
        gfxViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index comes from the tag set in onBindViewHolder, so a recycled holder opens
                // the item it currently shows.
                int parseInt = Integer.parseInt(view.getTag() + "");
                String folderPath = prefs.getString("GfxWallpaperDataPath", null) + "/" + items.get(parseInt).name.replace(".zip", "");
                File file = new File(folderPath);
                if (!file.exists()) {
                    String downloadUrl = WallpaperUtils.getPremiumPath(items.get(parseInt).name, prefs);
                    EAppWallpaperActivity activity = (EAppWallpaperActivity) context;
                    String fileName = items.get(parseInt).name;
                    CircleProgressBar progressBar = gfxViewHolder.progressBar;
                    RelativeLayout downloadBadge = gfxViewHolder.downloadBadge;
                    // Only one download may run at a time; this static flag on the activity is
                    // checked here and set true after the task starts.
                    if (EAppWallpaperActivity.downloadInProgress) {
                        Toast.makeText(activity, "Dowloading in process...", Toast.LENGTH_SHORT).show();
                    } else {
                        downloadBadge.setVisibility(View.GONE);
                        // The tapped tile's progress bar is handed to the activity so the running
                        // task reports progress on this tile.
                        activity.progressBar = progressBar;
                        AppUtils.initPaths(activity.getApplicationContext(), activity.prefs);
                        // The data directory is created if missing, and the zip is saved directly
                        // inside it under its own file name.
                        activity.extractDir = activity.prefs.getString("GfxWallpaperDataPath", null) + "/";
                        File dataDir = new File(activity.extractDir);
                        if (!dataDir.exists()) {
                            dataDir.mkdirs();
                        }
                        activity.downloadPath = activity.extractDir + fileName;
                        activity.new DownloadWallpaperTask(downloadUrl).execute(new String[0]);
                        EAppWallpaperActivity.downloadInProgress = true;
                    }
                } else {
                    // Already extracted: the folder name is stored for the display activity to
                    // read, and then that activity is started.
                    PrefsHelper.getPrefs(context).edit().putString("wallPfolder", items.get(parseInt).name.replace(".zip", "")).apply();
                    context.startActivity(new Intent(context, EAppDisplayParallaxWallActivity.class));
                }
            }
        });
        gfxViewHolder.imageView = (ImageView) gfxViewHolder.itemView.findViewById(R.id.imageViewParallaxThumb);
        gfxViewHolder.downloadBadge = (RelativeLayout) gfxViewHolder.itemView.findViewById(R.id.downloadBadge);
        // These views are found after the listener is attached, but the listener reads them from
        // the holder only at click time, by which point they are set.
        gfxViewHolder.progressBar = gfxViewHolder.itemView.findViewById(R.id.progress_view_img);
        return gfxViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GfxViewHolder gfxViewHolder = (GfxViewHolder) viewHolder;

        // Thumbnail URL is the item name with "zip" changed to "jpg", resolved against prefs by
        // getPremiumPathEncoded.
        String thumbUrl = com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils.getPremiumPathEncoded(this.items.get(i).name.replace("zip", "jpg"), prefs);
        Log.e("urlll==", thumbUrl);
        RequestBuilder<Drawable> request = Glide.with(this.context).load(thumbUrl);
        request.placeholder(new ColorDrawable(context.getResources().getColor(2131099749)));
        request.into(gfxViewHolder.imageView);
        String name = this.items.get(i).name;
        gfxViewHolder.layout.setTag(i);
        String folderPath = this.prefs.getString("GfxWallpaperDataPath", null) + "/" + name.replace(".zip", "");
        // The badge is visible only while the extracted folder is missing.
        gfxViewHolder.downloadBadge.setVisibility(new File(folderPath).exists() ? View.GONE : View.VISIBLE);
    }

    public static class GfxViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout downloadBadge;
        public ImageView imageView;
        public RelativeLayout layout;
        public CircleProgressBar progressBar;

        public GfxViewHolder(View view) {
            super(view);
        }
    }
}
