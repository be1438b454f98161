/*
 * Applies a chosen background once write permission is granted. It first records the selection in
 * the shared preferences and refreshes the live-background list. It then either downloads the
 * image into the DIYBackground folder under PathConfig's main path, or uses a file of the same
 * name if one is already there. In both cases Glide decodes the local file, the bitmap goes to the
 * host EAppDiyActivity, the grids are refreshed and bg_bitmap_tmp is stored. Only the download
 * path preloads full-screen ads and then calls DiyBackgroundAdapter.showNextAd, whether the
 * download succeeds or fails.
 */
package app.background2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import java.io.File;

import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.diy.ui.LiveBackgroundFragment;
import app.queue.DownloadManager;
import request.DownloadRequest;
import app.util2.PathConfig;
import app.diy.ui.BackgroundFragment;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DiyBackgroundPermissionCallback implements PermissionRequester.PermissionCallback {


    public final EAppBackgroundThemeModel theme;
    /**
     * Holder of the tapped tile; only its progress bar is used.
     */
    public final DiyBackgroundAdapter.ThemeViewHolder holder;
    public final DiyBackgroundAdapter adapter;

    public DiyBackgroundPermissionCallback(DiyBackgroundAdapter adapter, EAppBackgroundThemeModel theme, DiyBackgroundAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.theme = theme;
        this.holder = holder;
    }

    /**
     * Left empty; all work is done in onAllowed.
     */
    @Override
    public void onResult(boolean granted) {

    }

    @Override
    public void onAllowed() {
        // Marks a still background as selected and clears any GIF choice and blur amount. It then
        // commits synchronously, so the tiles redrawn below already see the new bg_name_tmp.
        adapter.editor.putBoolean("bg_select", true);
        adapter.editor.putBoolean("gif_select", false);
        adapter.editor.putString("bg_name_tmp", theme.getBackground());
        adapter.editor.putString("from_bg", "sdcard");
        adapter.editor.putInt("blur_progress", 0);
        adapter.editor.putInt("blur_progress_per", 0);
        adapter.editor.putString("gif_name_tmp", "");
        adapter.editor.commit();
        // The live-background list is a static field that may be null, so it is checked before it
        // is refreshed.
        RecyclerView.Adapter liveAdapter = LiveBackgroundFragment.adapter;
        if (liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }

        String mainPath = PathConfig.getMainPath();
        // Both the main folder and its DIYBackground subfolder are created before the existence
        // check and the download; mkdirs does nothing when they already exist.
        new File(PathConfig.getMainPath()).mkdirs();
        new File(mainPath + "DIYBackground").mkdirs();
        // Only the last path segment of the remote background is kept. A background of
        // "bg/sky.jpg" gives the main path plus "DIYBackground/sky.jpg".
        adapter.backgroundPath = PathConfig.getMainPath() + "DIYBackground/" + theme.getBackground().substring(theme.getBackground().lastIndexOf('/') + 1);
        File file = new File(theme.getBackground());
        // File resolves the leading slash against the parent folder, so theFile names the same
        // sky.jpg inside DIYBackground.
        String fileName = "/" + file.getName();
        File theFile = new File(PathConfig.getMainPath() + "DIYBackground", fileName);
        if (!theFile.exists()) {
            holder.progressBar.setVisibility(View.VISIBLE);

            // The remote URL is BASE_URL with the full background path appended, while the local
            // file keeps only the last segment.
            String downloadUrl = adapter.prefs.getString("BASE_URL", "") + theme.getBackground();
            String path = PathConfig.getMainPath() + "DIYBackground";
            // Preloads the networks that showNextAd can pick for this mode, so an ad can be ready
            // when the download ends. The mode none, or any unknown mode, preloads nothing.
            if (adapter.prefs.getString("SimpleBgFull", "none").equals("admob")){
                adapter.adsHelper.preloadAdmobFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("fb")){
                adapter.adsHelper.preloadFacebookFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("adx")){
                adapter.adsHelper.preloadAdxFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("ad-adx")){
                adapter.adsHelper.preloadAdmobFull(adapter.activity, adapter.activity);
                adapter.adsHelper.preloadAdxFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("both")){
                adapter.adsHelper.preloadAdmobFull(adapter.activity, adapter.activity);
                adapter.adsHelper.preloadFacebookFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("tripple")){
                adapter.adsHelper.preloadAdmobFull(adapter.activity, adapter.activity);
                adapter.adsHelper.preloadAdxFull(adapter.activity, adapter.activity);
                adapter.adsHelper.preloadFacebookFull(adapter.activity, adapter.activity);
            }
            // The request writes fileName into the DIYBackground folder; it does not start until
            // it is queued with DownloadManager at the end of this branch.
            DownloadRequest.DownloadRequestBuilder downloadBuilder = new DownloadRequest.DownloadRequestBuilder<>(downloadUrl, path, fileName);
            downloadBuilder.tag = "downloadTest";
            downloadBuilder.priority = Priority.IMMEDIATE;
            DownloadRequest request = new DownloadRequest<>(downloadBuilder);

            request.progressListener = new ProgressListener() {

                @Override
                public void onBytesProgress(long bytesDone, long totalBytes) {
                    // The percentage is computed in long arithmetic before the int cast: 512000 of
                    // 2048000 bytes gives 25. An unknown or zero total is skipped, which also
                    // avoids dividing by zero.
                    if (totalBytes > 0L)
                        holder.progressBar.setProgress((int) (bytesDone * 100L / totalBytes));
                }
            };

            request.downloadListener = new RequestCallback() {
                @Override
                public void onComplete() {
                    Log.w("msg", "DownloadListener== ");
                    // bg_bitmap_tmp is saved only once the file has been written.
                    KeyboardImageHelper.imageCallbackSet = true;
                    // Written before the activity check below, so the selection is saved even if
                    // the screen closed during the download.
                    adapter.editor.putString("bg_bitmap_tmp", adapter.backgroundPath);
                    adapter.editor.commit();
                    // Glide.with rejects a destroyed activity, so the bitmap load and list refresh
                    // are skipped when the screen is finishing or gone.
                    if (adapter.activity instanceof Activity
                            && (((Activity) adapter.activity).isFinishing() || ((Activity) adapter.activity).isDestroyed())) {
                        return;
                    }
                    // Decodes the downloaded file at backgroundPath as a bitmap. The cast in
                    // onResourceReady requires the host activity to be an EAppDiyActivity.
                    RequestBuilder requestBuilder = Glide.with(adapter.activity)
                            .asBitmap()
                            .load(adapter.backgroundPath);
                    requestBuilder.into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    Bitmap bitmap = (Bitmap) resource;
                                    Log.w("msg", "onResourceReady");
                                    ((EAppDiyActivity) adapter.activity).setKeyboardBackground(bitmap);
                                }


                            });
                    adapter.notifyDataSetChanged();
                    PathConfig.storageChecked = false;
                    ((EAppDiyActivity) adapter.activity).refreshColorList();
                    // Refreshes the background grid held in BackgroundFragment's static field, so
                    // its check marks follow the new selection.
                    BackgroundFragment.adapter.notifyDataSetChanged();
                    try {
                        holder.progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                    // Schedules a full-screen ad for the configured mode once the tiles have been
                    // updated.
                    DiyBackgroundAdapter.showNextAd(adapter);
                }

                @Override
                public void onError(ANError anError) {

                    Log.w("msg", anError.getMessage());
                    holder.progressBar.setVisibility(View.GONE);
                    // A failed download still goes through ad scheduling, but bg_bitmap_tmp and
                    // the keyboard background stay unchanged.
                    DiyBackgroundAdapter.showNextAd(adapter);
                }
            };
            DownloadManager.getInstance().addRequest(request);
        } else {
            // The file is already on disk, so this branch shows no progress bar and preloads or
            // shows no ad; it decodes and applies the local copy directly.
            RequestBuilder requestBuilder = Glide.with(adapter.activity)
                    .asBitmap()
                    .load(adapter.backgroundPath);
            requestBuilder.into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            Log.w("msg", "onResourceReady");
                            ((EAppDiyActivity) adapter.activity).setKeyboardBackground(bitmap);
                        }


                    });
            adapter.notifyDataSetChanged();
            PathConfig.storageChecked = false;
            ((EAppDiyActivity) adapter.activity).refreshColorList();
            BackgroundFragment.adapter.notifyDataSetChanged();
            // The file already exists, so bg_bitmap_tmp is saved at once.
            KeyboardImageHelper.imageCallbackSet = true;
            adapter.editor.putString("bg_bitmap_tmp", adapter.backgroundPath);
            adapter.editor.commit();
        }
    }
}
