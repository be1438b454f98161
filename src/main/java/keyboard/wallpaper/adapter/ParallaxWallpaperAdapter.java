/*
 * Supplies a RecyclerView with tiles for parallax wallpaper packages, one per zip name in items.
 * Each bound tile gets a Glide thumbnail and a download badge that stays visible until the
 * package's extracted folder exists under the "GfxWallpaperDataPath" preference. Tapping a tile
 * without that folder starts a download through EAppDownloadParallaxWallActivity, which must be
 * the adapter's context. Tapping an extracted tile stores the folder name as "wallPfolder" and
 * opens the parallax display activity. items is filled from outside after construction, and the
 * constructor ignores the category it receives.
 */
package keyboard.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax.EAppDisplayParallaxWallActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax.EAppDownloadParallaxWallActivity;

import java.io.File;
import java.util.ArrayList;

import app.wallpaper.NamedToggle;
import app.quarorex.PrefsHelper;
import app.util2.AppUtils;

public class ParallaxWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<NamedToggle> items = new ArrayList<>();
    public SharedPreferences prefs;

    public ParallaxWallpaperAdapter(Context context, SharedPreferences sharedPreferences, EAppWallPCategory category) {
        this.context = context;
        this.prefs = sharedPreferences;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // A single view type, so every tile shares one holder layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ParallaxViewHolder parallaxViewHolder = new ParallaxViewHolder(LayoutInflater.from(this.context).inflate(2131624142, viewGroup, false));

        parallaxViewHolder.layout = (RelativeLayout) parallaxViewHolder.itemView.findViewById(R.id.gfxWallLayout);
        // Tiles are a quarter of the screen wide and two fifths of it tall. Integer division runs
        // first, so a 1080 px screen gives 270 by 216 * 2 = 432 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WallpaperUtils.getScreenWidth() / 4, WallpaperUtils.getScreenWidth() / 5 * 2);
        parallaxViewHolder.layout.setLayoutParams(layoutParams);
        parallaxViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index comes from the tag bound in onBindViewHolder; parsing the tag's text
                // turns the boxed Integer back into a position.
                int parseInt = Integer.parseInt(view.getTag() + "");
                // The folder name is the zip name minus ".zip", so "city.zip" is expected as
                // folder "city" under the data path.
                String folderPath = prefs.getString("GfxWallpaperDataPath", null) + "/" + ((NamedToggle) items.get(parseInt)).name.replace(".zip", "");
                File file = new File(folderPath);
                if (!file.exists()) {
                    String downloadUrl = WallpaperUtils.getPremiumPath(items.get(parseInt).name, prefs);
                    EAppDownloadParallaxWallActivity activity = (EAppDownloadParallaxWallActivity) context;
                    String fileName = items.get(parseInt).name;
                    CircleProgressBar progressBar = parallaxViewHolder.progressBar;
                    RelativeLayout downloadBadge = parallaxViewHolder.downloadBadge;
                    // The progress bar is handed over before the busy check, so it is reassigned
                    // even when the tap only produces the toast.
                    activity.progressBar = progressBar;
                    // A static flag shared by all tiles allows one download at a time; it is set
                    // true only after the task has been started.
                    if (EAppDownloadParallaxWallActivity.downloading) {
                        Toast.makeText(activity, "Dowloading in process...", Toast.LENGTH_SHORT).show();
                    } else {
                        downloadBadge.setVisibility(View.GONE);
                        // Paths are initialised before extractDir is read from preferences. The
                        // directory is created if missing, and the zip lands in it under its own
                        // file name.
                        AppUtils.initPaths(activity.getApplicationContext(), activity.preferences);
                        activity.extractDir = activity.preferences.getString("GfxWallpaperDataPath", null) + "/";
                        File dataDir = new File(activity.extractDir);
                        if (!dataDir.exists()) {
                            dataDir.mkdirs();
                        }
                        activity.downloadPath = activity.extractDir + fileName;
                        activity.new WallpaperDownloadTask(downloadUrl).execute(new String[0]);
                        EAppDownloadParallaxWallActivity.downloading = true;
                    }
                } else {
                    // Already extracted: the folder name is saved for the display screen, which is
                    // then opened.
                    PrefsHelper.getPrefs(context).edit().putString("wallPfolder", items.get(parseInt).name.replace(".zip", "")).apply();
                    context.startActivity(new Intent(context, EAppDisplayParallaxWallActivity.class));
                }
            }
        });
        parallaxViewHolder.imageView = (ImageView) parallaxViewHolder.itemView.findViewById(R.id.imageViewParallaxThumb);
        parallaxViewHolder.progressBar = parallaxViewHolder.itemView.findViewById(R.id.progress_view_img);
        // The holder's views are filled in after the listener is attached; the listener reads them
        // only when tapped.
        parallaxViewHolder.downloadBadge = (RelativeLayout) parallaxViewHolder.itemView.findViewById(R.id.downloadBadge);
        return parallaxViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ParallaxViewHolder parallaxViewHolder = (ParallaxViewHolder) viewHolder;

        // Thumbnail URL is the zip name with "zip" changed to "jpg", resolved by
        // getPremiumPathEncoded.
        String thumbUrl = com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils.getPremiumPathEncoded(this.items.get(i).name.replace("zip", "jpg"), prefs);
        RequestBuilder<Drawable> request = Glide.with(this.context).load(thumbUrl);
        // Until the image arrives, the view shows a solid-colour placeholder from a colour
        // resource.
        request.apply(new RequestOptions().placeholder(new ColorDrawable(context.getResources().getColor(2131099749))));
        request.into(parallaxViewHolder.imageView);
        String name = this.items.get(i).name;
        parallaxViewHolder.layout.setTag(i);
        String folderPath = this.prefs.getString("GfxWallpaperDataPath", null) + "/" + name.replace(".zip", "");
        // The badge is hidden once the extracted folder exists, and shown otherwise.
        parallaxViewHolder.downloadBadge.setVisibility(new File(folderPath).exists() ? View.GONE : View.VISIBLE);
    }

    public static class ParallaxViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout downloadBadge;
        public ImageView imageView;
        public RelativeLayout layout;
        public CircleProgressBar progressBar;

        public ParallaxViewHolder(View view) {
            super(view);
        }
    }
}
