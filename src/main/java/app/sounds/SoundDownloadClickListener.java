/*
 * Handles a tap on a sound row's download button. Rows 0 and 1 select "no sound" or the bundled
 * default directly. Any other row first asks for storage write permission. It then either applies
 * and plays the file already saved under the sound path, or queues a download through
 * DownloadManager that drives the holder's progress bar and applies and plays the file when it
 * finishes. The selection lives in the shared AppStateHolder, and each notifyDataSetChanged call
 * makes the adapter redraw every row's selected icon from it.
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

public class SoundDownloadClickListener implements View.OnClickListener {
    /**
     * Adapter position captured when the row was bound; it indexes adapter.items and also marks
     * the two fixed rows 0 and 1.
     */
    public final int position;
    public final SoundListAdapter.SoundViewHolder holder;
    public final SoundListAdapter adapter;

    public SoundDownloadClickListener(SoundListAdapter listAdapter, int pos, SoundListAdapter.SoundViewHolder soundViewHolder) {
        this.adapter = listAdapter;
        this.position = pos;
        this.holder = soundViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Runs before the branch, so even choosing "no sound" sets this flag.
        PrefsHelper.putBoolean2(this.adapter.activity, "isSoundExternal", true);
        // Row 0 clears the selection with source NONE and id -1 and stores "no_sound". The redraw
        // moves the selected icon; nothing is played.
        if (this.position == 0) {
            AppStateHolder.getInstance().setSound(SoundSource.NONE, -1);
            PrefsHelper.putString2(this.adapter.activity, "soundfrom", "no_sound");
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Row 1 selects the bundled default. playSound loads a resource for position 1, so the
        // "Default" string is never opened as a file.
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
            // All file work waits for onAllowed. onResult is empty, so if permission is refused
            // the row stays as it was.
            PermissionRequester.requestPermissions(0, this.adapter.activity, new PermissionRequester.PermissionCallback() {
                @Override
                public void onResult(boolean isGranted) {

                }

                @Override
                public void onAllowed() {

                    // File.mkdir creates only the last directory level, not missing parents.
                    if (!SoundDownloadClickListener.this.adapter.soundDir.exists()) {
                        SoundDownloadClickListener.this.adapter.soundDir.mkdir();
                    }
                    StringBuilder path = new StringBuilder();
                    path.append(PathConfig.getSoundFilePath());
                    // The name is the URL tail starting at the last '/', so a URL ending in
                    // ".../bell.ogg" gives "/bell.ogg" and the path "<sound path>/bell.ogg". A URL
                    // with no '/' makes lastIndexOf return -1, and substring(-1) throws.
                    String afterSlash = SoundDownloadClickListener.this.adapter.items.get(position).downloadUrl;
                    afterSlash = afterSlash.substring(SoundDownloadClickListener.this.adapter.items.get(position).downloadUrl.lastIndexOf('/'));
                    path.append(afterSlash);
                    // If the file is already on disk, the network is skipped: it is applied and
                    // played at once. Both the success and the exception paths return, so no
                    // download is queued.
                    if (new File(path.toString()).exists()) {
                        SoundDownloadClickListener.this.holder.progressBar.setVisibility(View.GONE);
                        AppStateHolder.getInstance().applyFile(new File(PathConfig.getSoundFilePath(), afterSlash), 0);
                        SoundDownloadClickListener.this.adapter.notifyDataSetChanged();
                        try {
                            SoundDownloadClickListener.this.adapter.playSound(SoundDownloadClickListener.this.position, path.toString());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    String url = SoundDownloadClickListener.this.adapter.items.get(position).downloadUrl;
                    String fileName = afterSlash;
                    // The spinner is shown before the request is built, so it is visible from the
                    // first progress callback on.
                    SoundDownloadClickListener.this.holder.progressBar.setVisibility(View.VISIBLE);
                    // The target name still begins with '/', matching the path checked above and
                    // the one played on completion.
                    DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder(url, PathConfig.getSoundFilePath(), fileName);
                    builder.tag = "downloadTest";
                    builder.priority = Priority.MEDIUM;
                    DownloadRequest downloadRequest = new DownloadRequest(builder);
                    // The percentage is computed in long before the cast; for example, 512 of 2048
                    // bytes gives 25. A total of zero or less leaves the bar as it was, which also
                    // avoids dividing by zero.
                    downloadRequest.progressListener = new ProgressListener() {
                        @Override
                        public void onBytesProgress(long bytesDownloaded, long totalBytes) {
                            if (totalBytes > 0) {
                                SoundDownloadClickListener.this.holder.progressBar.setProgress((int) ((100 * bytesDownloaded) / totalBytes));
                            }
                        }
                    };
                    // On success, the button and spinner are hidden, the file becomes the current
                    // sound, the rows redraw, and the file is played from the same path string
                    // built above.
                    downloadRequest.downloadListener = new RequestCallback() {
                        @Override
                        public void onComplete() {
                            SoundDownloadClickListener.this.holder.downloadButton.setVisibility(View.GONE);
                            SoundDownloadClickListener.this.holder.progressBar.setVisibility(View.GONE);
                            AppStateHolder.getInstance().applyFile(new File(PathConfig.getSoundFilePath(), fileName), 0);
                            SoundDownloadClickListener.this.adapter.notifyDataSetChanged();
                            try {
                                SoundDownloadClickListener.this.adapter.playSound(SoundDownloadClickListener.this.position, path.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // On error only the spinner is hidden; the download button stays
                            // visible, so another tap retries.
                            SoundDownloadClickListener.this.holder.progressBar.setVisibility(View.GONE);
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
