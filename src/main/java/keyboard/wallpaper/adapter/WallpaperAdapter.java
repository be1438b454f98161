/*
 * Backs a wallpaper gallery grid for one EAppWallPCategory, with one tile per entry in its
 * wallpapers array. Enabled entries load a remote thumbnail and show a download button. Other
 * entries load a thumbnail under a name derived locally and hide both download and progress. Each
 * holder records the preview activity, position, section and live flag, and its click listeners
 * read these at tap time. The download listener starts a two-file download through the shared
 * EAppWallPGalleryActivity instance; the other two listeners open the preview screen. The
 * constructor also stores the screen width in WallpaperUtils.counter.
 */
package keyboard.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPPreviewGifActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPPreviewImageActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax.EAppWallPGalleryActivity;

import java.util.ArrayList;
import java.util.List;

import download.WallpaperDownloadTask;
import app.util2.AppUtils;

public class WallpaperAdapter extends RecyclerView.Adapter {
    public EAppWallPCategory category;
    public Context context;
    public boolean isLive;
    public SharedPreferences prefs;

    /**
     * Section index passed to every holder; the download listener uses it to fetch the category
     * again, and the preview screen receives it.
     */
    public int section;

    public WallpaperAdapter(EAppWallPCategory category, Context context, SharedPreferences pref, boolean isLive, int section) {
        WallpaperUtils.counter = context.getResources().getDisplayMetrics().widthPixels;
        this.category = category;
        this.context = context;
        this.isLive = isLive;
        this.prefs = pref;
        this.section = section;
        WallpaperUtils.counter = context.getResources().getDisplayMetrics().widthPixels;
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the category's wallpapers array.
        return this.category.wallpapers.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String imageUrl;
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) viewHolder;
        // GIF categories preview in the GIF activity; every other type previews in the image
        // activity.
        wallpaperViewHolder.previewClass = this.category.type == EAppWallPCategory.CategoryType.GIF ? EAppWallPPreviewGifActivity.class : EAppWallPPreviewImageActivity.class;
        wallpaperViewHolder.position = i;
        // The extension is read from the end of the file name; anything other than mp4, gif or png
        // is treated as "jpg".
        String extension = this.category.getFileName(i).endsWith("mp4") ? "mp4" : this.category.getFileName(i).endsWith("gif") ? "gif" : this.category.getFileName(i).endsWith("png") ? "png" : "jpg";
        if (this.category.getWallpaper(i).enabled) {
            // Enabled entries: the thumbnail is the same file name with its extension changed to
            // jpg, resolved remotely by getPremiumPathEncoded.
            imageUrl = WallpaperUtils.getPremiumPathEncoded(this.category.getFileName(i).replace(extension, "jpg"), this.prefs);
            wallpaperViewHolder.downloadLayout.setVisibility(View.VISIBLE);
        } else {
            String jpgPath = this.category.getFileName(i).replace(extension, "jpg");
            // Otherwise "l" is inserted before each dot of the last path segment and the directory
            // part is kept, e.g. "walls/sea.png" becomes "walls/sea.jpg" and then
            // "walls/seal.jpg".
            imageUrl = jpgPath.substring(0, jpgPath.lastIndexOf("/") + 1) + jpgPath.substring(jpgPath.lastIndexOf("/") + 1).replace(".", "l.");
            wallpaperViewHolder.downloadLayout.setVisibility(View.GONE);
            wallpaperViewHolder.progressBar.setVisibility(View.GONE);
        }

        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so
        // scrolling back reuses them.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(new ColorDrawable(context.getResources().getColor(2131099749)));
        Glide.with(this.context).load(imageUrl)
                .apply(requestOptions).into(wallpaperViewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WallpaperViewHolder(LayoutInflater.from(this.context).inflate(2131624109, viewGroup, false), this.context, this.isLive, this.section);
    }


    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        /**
         * previewClass and position are rewritten on every bind; the listeners read them when
         * tapped, so a recycled holder opens its current entry.
         */
        public Class previewClass;
        public final Context context;
        public RelativeLayout thumbLayout;
        public RelativeLayout downloadLayout;
        public boolean isLive;
        public final CircleProgressBar progressBar;
        public ImageView imageView;
        public ImageButton setButton;
        public int position;
        public int section;


        public WallpaperViewHolder(View view, Context context, boolean isLive, int section) {
            super(view);
            this.imageView = null;
            this.setButton = null;
            this.isLive = isLive;
            this.context = context;
            this.downloadLayout = view.findViewById(R.id.wallpaperDownloadLayout);
            this.thumbLayout = view.findViewById(R.id.wallpaperThumbLayoutId);
            this.section = section;
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.setButton = view.findViewById(R.id.btnSetWallpaper);
            LottieAnimationView animationView = view.findViewById(2131427502);
            this.progressBar = view.findViewById(R.id.progress_view_img);
            this.downloadLayout.setOnClickListener(new DownloadClickListener());

            this.setButton.setOnClickListener(new PreviewClickListener());

            // The thumbnail area is a quarter of the screen wide and two fifths of it tall, e.g.
            // 270 by 432 px on a 1080 px screen.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WallpaperUtils.getScreenWidth() / 4, WallpaperUtils.getScreenWidth() / 5 * 2);
            this.thumbLayout.setLayoutParams(layoutParams);
            this.imageView.setOnClickListener(new OpenClickListener());
        }

        public class DownloadClickListener implements View.OnClickListener{
            @Override
            public void onClick(View view) {
                // A download needs a connection and no other download running; the in-progress
                // flag is static on the gallery activity and shared by every tile.
                if (WallpaperUtils.isInternetAvailable()) {
                    EAppWallPGalleryActivity activity = EAppWallPGalleryActivity.instance;
                    if (EAppWallPGalleryActivity.isDownloading) {
                        Toast.makeText(activity, "Dowloading in process...", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // This tile's progress bar and download layout are handed to the
                            // activity so the task and its callback can update this tile.
                            activity.progressBar = progressBar;
                            activity.contentLayout = downloadLayout;
                            AppUtils.initPaths(activity.getApplicationContext(), activity.preferences);
                            EAppWallPCategory selectedCategory;
                            // A category name of "hd" selects the dynamic category for this
                            // section; any other name selects the live one.
                            if (activity.categoryName.equals("hd")) {
                                selectedCategory = EAppWallPCategory.getDynamicCategory(section);
                            } else {
                                selectedCategory = EAppWallPCategory.getLiveCategory(section);
                            }
                            activity.category = selectedCategory;
                            String imageName = selectedCategory.getWallpaper(position).name;
                            // If the premium path lacks "http", only a toast is shown and nothing
                            // is downloaded.
                            if (!WallpaperUtils.getPremiumPath(imageName, activity.preferences).contains("http")) {
                                Toast.makeText(activity.getApplicationContext(), "Something Went to Wrong!", Toast.LENGTH_SHORT).show();
                            } else {
                                activity.savePath = activity.preferences.getString("WallaperDataPath", "") + "/";
                                ArrayList<String> urls = new ArrayList<>();
                                // thumbnail name: "name.ext" becomes "namel.jpg"
                                String thumbName = imageName.substring(0, imageName.lastIndexOf(".") + 1).replace(".", "l") + ".jpg";
                                // Both URLs share the "mydownloadpath" base, so "sea.png" gives
                                // ".../Wallpaper/PREMIUM/sea.png" and
                                // ".../Wallpaper/PREMIUM/seal.jpg".
                                String downloadPath = activity.preferences.getString("mydownloadpath", null);
                                urls.add(downloadPath + "Wallpaper/PREMIUM/" + imageName);
                                urls.add(activity.preferences.getString("mydownloadpath", null) + "Wallpaper/PREMIUM/" + thumbName);
                                // The download button is swapped for the progress bar before the
                                // ad is shown and the task starts.
                                downloadLayout.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                activity.showFullScreenAd();
                                // The callback receives both names; the task saves into the
                                // "WallaperDataPath" directory and takes the URL list as its
                                // single argument.
                                EAppWallPGalleryActivity.DownloadCallback callback = activity.new DownloadCallback(thumbName, imageName);
                                (activity.downloadTask = new WallpaperDownloadTask(activity.getApplicationContext(), callback, activity.preferences,
                                        activity.preferences.getString("WallaperDataPath", "") + "/")).execute(new List[]{urls});
                                // The selection and file names are recorded on the activity and
                                // committed synchronously with isStart true; the busy flag is set
                                // last.
                                activity.selectedCategory = section;
                                activity.selectedImage = position;
                                activity.editor.putString("thumbname", thumbName);
                                activity.editor.putString("images", imageName);
                                activity.editor.putBoolean("isStart", true);
                                activity.editor.commit();
                                EAppWallPGalleryActivity.isDownloading = true;
                            }
                        } catch (Exception e) {
                            activity.getApplicationContext();
                        }
                    }
                } else {
                    Toast.makeText(context, "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public class PreviewClickListener implements View.OnClickListener{
            @Override
            public void onClick(View view) {
                // The set button checks for a connection before opening the preview, while
                // OpenClickListener on the image opens the same preview with the same extras and
                // no check.
                if (WallpaperUtils.isInternetAvailable()) {
                    Intent intent = new Intent(context, previewClass);
                    intent.putExtra("SECTION", section);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("is_live", isLive);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public class OpenClickListener implements View.OnClickListener{
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, previewClass);
                intent.putExtra("SECTION", section);
                intent.putExtra("POSITION", position);
                intent.putExtra("is_live", isLive);
                context.startActivity(intent);
            }
        }

    }
}
