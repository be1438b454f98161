/*
 * Handles a tap on a sound row's preview image. It follows the same flow as the download button:
 * rows 0 and 1 select "no sound" or the default, and other rows, after storage permission, either
 * play the saved file or download it. Before queuing a download, it preloads interstitials for the
 * networks that the "SoundFull" preference names. When the download completes or fails, it calls
 * SoundListAdapter.showAds, which picks the network to schedule. Playing a file that is already
 * saved involves no ads.
 */
package app.sounds;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import java.io.File;

import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.sound.AppStateHolder;
import app.sound.SoundSource;
import app.util2.PathConfig;
import request.DownloadRequest;
import app.quarorex.PrefsHelper;
import app.queue.DownloadManager;

public class SoundOptionClickListener implements View.OnClickListener {
    /**
     * Position captured at bind time; it indexes adapter.items and marks the fixed rows 0 and 1.
     */
    public final int position;
    public final SoundListAdapter.SoundViewHolder holder;
    public final SoundListAdapter adapter;

    public SoundOptionClickListener(SoundListAdapter listAdapter, int pos, SoundListAdapter.SoundViewHolder soundViewHolder) {
        this.adapter = listAdapter;
        this.position = pos;
        this.holder = soundViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Set before branching, so every row, including "no sound", writes this flag.
        PrefsHelper.putBoolean2(this.adapter.activity, "isSoundExternal", true);
        // Row 0 clears the selection with source NONE and id -1, saves "no_sound" and redraws,
        // without playing anything.
        if (this.position == 0) {
            AppStateHolder.getInstance().setSound(SoundSource.NONE, -1);
            PrefsHelper.putString2(this.adapter.activity, "soundfrom", "no_sound");
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Row 1 selects the default; playSound loads the bundled resource for this position,
        // ignoring the "Default" path string.
        if (this.position == 1) {
            AppStateHolder.getInstance().setSound(SoundSource.DEFAULT, -1);
            PrefsHelper.putString2(this.adapter.activity, "soundfrom", "Default");
            this.adapter.notifyDataSetChanged();
            try {
                this.adapter.playSound(this.position, "Default");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only onAllowed acts; onResult is empty, so refusing permission changes nothing.
            PermissionRequester.requestPermissions(0, this.adapter.activity, new PermissionRequester.PermissionCallback() {
                @Override
                public void onResult(boolean isGranted) {

                }

                @Override
                public void onAllowed() {

                    // Creates only the final folder level, as File.mkdir does.
                    if (!SoundOptionClickListener.this.adapter.soundDir.exists()) {
                        SoundOptionClickListener.this.adapter.soundDir.mkdir();
                    }
                    StringBuilder path = new StringBuilder();
                    path.append(PathConfig.getSoundFilePath());
                    // Takes the URL tail from the last '/', for example "/bell.ogg", giving
                    // "<sound path>/bell.ogg". A URL without '/' makes substring(-1) throw.
                    String afterSlash = SoundOptionClickListener.this.adapter.items.get(position).downloadUrl;
                    afterSlash = afterSlash.substring(SoundOptionClickListener.this.adapter.items.get(position).downloadUrl.lastIndexOf('/'));
                    path.append(afterSlash);
                    // A saved file is applied and played immediately; both exits return, so no
                    // download is queued and no ad is shown.
                    if (new File(path.toString()).exists()) {
                        SoundOptionClickListener.this.holder.progressBar.setVisibility(View.GONE);
                        AppStateHolder.getInstance().applyFile(new File(PathConfig.getSoundFilePath(), afterSlash), 0);
                        SoundOptionClickListener.this.adapter.notifyDataSetChanged();
                        try {
                            SoundOptionClickListener.this.adapter.playSound(SoundOptionClickListener.this.position, path.toString());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    String url = SoundOptionClickListener.this.adapter.items.get(position).downloadUrl;
                    String fileName = afterSlash;
                    // The spinner is shown before the request is built, so it is visible from the
                    // first progress callback on.
                    SoundOptionClickListener.this.holder.progressBar.setVisibility(View.VISIBLE);

                    // Each mode preloads exactly the networks that showAds can schedule for that
                    // mode: "ad-adx" preloads AdMob and Adx, "both" preloads AdMob and Facebook,
                    // and "tripple" preloads all three. An unknown mode preloads nothing. Doing
                    // this before the download gives the ad the download's duration to load.
                    SoundListAdapter current = SoundOptionClickListener.this.adapter;
                    if (current.prefs.getString("SoundFull", "none").equals("admob")) {
                        current.adManager.preloadAdmobFull(current.activity, current.activity);
                    } else if (current.prefs.getString("SoundFull", "none").equals("fb")) {
                        current.adManager.preloadFacebookFull(current.activity, current.activity);
                    } else if (current.prefs.getString("SoundFull", "none").equals("adx")) {
                        current.adManager.preloadAdxFull(current.activity, current.activity);
                    } else if (current.prefs.getString("SoundFull", "none").equals("ad-adx")) {
                        current.adManager.preloadAdmobFull(current.activity, current.activity);
                        current.adManager.preloadAdxFull(current.activity, current.activity);
                    } else if (current.prefs.getString("SoundFull", "none").equals("both")) {
                        current.adManager.preloadAdmobFull(current.activity, current.activity);
                        current.adManager.preloadFacebookFull(current.activity, current.activity);
                    } else if (current.prefs.getString("SoundFull", "none").equals("tripple")) {
                        current.adManager.preloadAdmobFull(current.activity, current.activity);
                        current.adManager.preloadAdxFull(current.activity, current.activity);
                        current.adManager.preloadFacebookFull(current.activity, current.activity);
                    }

                    // The file name keeps its leading '/', matching the path played on completion.
                    DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder(url, PathConfig.getSoundFilePath(), fileName);
                    builder.tag = "downloadTest";
                    builder.priority = Priority.MEDIUM;
                    DownloadRequest downloadRequest = new DownloadRequest(builder);
                    // Progress is computed in long before the cast; for example, 300 of 1200 bytes
                    // gives 25. An unknown total of zero or less leaves the bar unchanged.
                    downloadRequest.progressListener = new ProgressListener() {
                        @Override
                        public void onBytesProgress(long bytesDownloaded, long totalBytes) {
                            if (totalBytes > 0) {
                                SoundOptionClickListener.this.holder.progressBar.setProgress((int) ((100 * bytesDownloaded) / totalBytes));
                            }
                        }
                    };
                    // On success, hides the button and spinner, makes the file the current sound,
                    // redraws and plays it. showAds runs even if playback threw, because that
                    // exception is caught above.
                    downloadRequest.downloadListener = new RequestCallback() {
                        @Override
                        public void onComplete() {
                            SoundOptionClickListener.this.holder.downloadButton.setVisibility(View.GONE);
                            SoundOptionClickListener.this.holder.progressBar.setVisibility(View.GONE);
                            AppStateHolder.getInstance().applyFile(new File(PathConfig.getSoundFilePath(), fileName), 0);
                            SoundOptionClickListener.this.adapter.notifyDataSetChanged();
                            try {
                                SoundOptionClickListener.this.adapter.playSound(SoundOptionClickListener.this.position, path.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SoundListAdapter.showAds(SoundOptionClickListener.this.adapter);
                        }

                        // A failed download hides the spinner but still shows an ad; the download
                        // button stays visible for a retry.
                        @Override
                        public void onError(ANError error) {
                            SoundOptionClickListener.this.holder.progressBar.setVisibility(View.GONE);
                            SoundListAdapter.showAds(SoundOptionClickListener.this.adapter);
                        }
                    };
                    // Both listeners are attached before queuing, so they are in place for any
                    // callback.
                    DownloadManager.getInstance().addRequest(downloadRequest);
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }
}
