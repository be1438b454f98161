/*
 * Applies a background chosen from BackgroundThemeAdapter once write permission is granted. It
 * saves the selection through the adapter's prefsEditor, then downloads the image into the
 * DIYBackground folder unless a file of that name is already there. In either case Glide decodes
 * the local file and the bitmap goes to the static EAppDiyActivity.instance. Only after a download
 * does it call BackgroundThemeAdapter.rotateAds, whether the download succeeds or fails. The
 * adapter's selectedBackground field carries the local path from onAllowed into the download's
 * completion handler.
 */
package app.background2;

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

public class FragmentBackgroundPermissionCallback implements PermissionRequester.PermissionCallback {


    public final EAppBackgroundThemeModel theme;
    /**
     * View holder of the tapped tile; only its progress bar is used.
     */
    public final BackgroundThemeAdapter.BackgroundViewHolder holder;
    public final BackgroundThemeAdapter adapter;

    public FragmentBackgroundPermissionCallback(BackgroundThemeAdapter adapter, EAppBackgroundThemeModel theme, BackgroundThemeAdapter.BackgroundViewHolder holder) {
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
        // Selects a still background, clears the GIF choice and blur amount, and commits
        // synchronously so any list refreshed afterwards reads the new bg_name_tmp.
        adapter.prefsEditor.putBoolean("bg_select", true);
        adapter.prefsEditor.putBoolean("gif_select", false);
        adapter.prefsEditor.putString("bg_name_tmp", theme.getBackground());
        adapter.prefsEditor.putString("from_bg", "sdcard");
        adapter.prefsEditor.putInt("blur_progress", 0);
        adapter.prefsEditor.putInt("blur_progress_per", 0);
        adapter.prefsEditor.putString("gif_name_tmp", "");
        adapter.prefsEditor.commit();
        // The live-background list is a static field that may be null, so it is checked first.
        RecyclerView.Adapter liveAdapter = LiveBackgroundFragment.adapter;
        if (liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }
        String mainPath = PathConfig.getMainPath();
        // The main folder and DIYBackground are created before the existence check; mkdirs is a
        // no-op when they exist.
        new File(PathConfig.getMainPath()).mkdirs();
        new File(mainPath + "DIYBackground").mkdirs();
        // Keeps only the last segment of the remote path. For example, "bg/sky.jpg" becomes the
        // main path plus "DIYBackground/sky.jpg".
        adapter.selectedBackground = PathConfig.getMainPath() + "DIYBackground/" + theme.getBackground().substring(theme.getBackground().lastIndexOf('/') + 1);
        File file = new File(theme.getBackground());
        // The leading slash is resolved against the parent folder, so theFile is the same sky.jpg
        // inside DIYBackground.
        String fileName = "/" + file.getName();
        File theFile = new File(PathConfig.getMainPath() + "DIYBackground", fileName);
        if (!theFile.exists()) {
            holder.progressBar.setVisibility(View.VISIBLE);

            // The remote URL appends the full background path to BASE_URL, while only the last
            // segment names the local file.
            String downloadUrl = adapter.prefs.getString("BASE_URL", "") + theme.getBackground();
            String path = PathConfig.getMainPath() + "DIYBackground";
            // Preloads the ad networks that belong to the configured SimpleBgFull mode; the mode
            // none, or any unknown mode, preloads nothing.
            if (adapter.prefs.getString("SimpleBgFull", "none").equals("admob")) {
                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("fb")) {
                adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("adx")) {
                adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("ad-adx")) {
                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("both")) {
                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
            } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("tripple")) {
                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
                adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
            }
            // Saves into the DIYBackground folder under fileName at immediate priority; the
            // transfer starts only when the request is queued at the end of this branch.
            DownloadRequest.DownloadRequestBuilder downloadBuilder = new DownloadRequest.DownloadRequestBuilder<>(downloadUrl, path, fileName);
            downloadBuilder.tag = "downloadTest";
            downloadBuilder.priority = Priority.IMMEDIATE;
            DownloadRequest request = new DownloadRequest<>(downloadBuilder);

            request.progressListener = new ProgressListener() {

                @Override
                public void onBytesProgress(long bytesDone, long totalBytes) {
                    // Percentage in long arithmetic: 1000000 of 4000000 bytes gives 25. A zero or
                    // unknown total is skipped, which also avoids dividing by zero.
                    if (totalBytes > 0L)
                        holder.progressBar.setProgress((int) (bytesDone * 100L / totalBytes));
                }
            };

            request.downloadListener = new RequestCallback() {
                @Override
                public void onComplete() {
                    Log.w("msg", "DownloadListener== ");
                    // The flag and bg_bitmap_tmp are stored before the activity check, so the
                    // selection persists even if the screen closed during the download.
                    KeyboardImageHelper.imageCallbackSet = true;
                    adapter.prefsEditor.putString("bg_bitmap_tmp", adapter.selectedBackground);
                    adapter.prefsEditor.commit();
                    // Glide.with rejects a destroyed activity, so loading and refreshing stop here
                    // when the screen is finishing or gone.
                    if (adapter.activity.isFinishing() || adapter.activity.isDestroyed()) {
                        return;
                    }
                    RequestBuilder requestBuilder = Glide.with(adapter.activity)
                            .asBitmap()
                            .load(adapter.selectedBackground);
                    requestBuilder.into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    Bitmap bitmap = (Bitmap) resource;
                                    Log.w("msg", "onResourceReady");
                                    // Goes through the static EAppDiyActivity.instance rather than
                                    // the adapter's activity, so that instance must be set when
                                    // the bitmap arrives.
                                    EAppDiyActivity.instance.setKeyboardBackground(bitmap);
                                }

                            });
                    adapter.notifyDataSetChanged();

                    PathConfig.storageChecked = false;
                    EAppDiyActivity.instance.refreshColorList();
                    BackgroundFragment.adapter.notifyDataSetChanged();
                    // Ad rotation runs before the progress bar is hidden.
                    BackgroundThemeAdapter.rotateAds(adapter);
                    try {
                        holder.progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }


                }

                @Override
                public void onError(ANError anError) {

                    Log.w("msg", anError.getMessage());
                    holder.progressBar.setVisibility(View.GONE);
                    // A failed download also goes through rotateAds, but bg_bitmap_tmp and the
                    // keyboard background stay unchanged.
                    BackgroundThemeAdapter.rotateAds(adapter);
                }
            };
            DownloadManager.getInstance().addRequest(request);
        } else {
            // The file is already present, so no download, ad preload or rotateAds call happens;
            // the local copy is decoded and applied at once.
            RequestBuilder requestBuilder = Glide.with(adapter.activity)
                    .asBitmap()
                    .load(adapter.selectedBackground);
            requestBuilder.into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            Log.w("msg", "onResourceReady");
                            EAppDiyActivity.instance.setKeyboardBackground(bitmap);
                        }

                    });
            // Hides the progress bar on this branch too, although it was never shown here.
            holder.progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            PathConfig.storageChecked = false;
            EAppDiyActivity.instance.refreshColorList();
            BackgroundFragment.adapter.notifyDataSetChanged();
            // Reached only when the file is already on disk; the download path stores
            // bg_bitmap_tmp once the download completes.
            KeyboardImageHelper.imageCallbackSet = true;
            adapter.prefsEditor.putString("bg_bitmap_tmp", adapter.selectedBackground);
            adapter.prefsEditor.commit();
        }
    }
}
