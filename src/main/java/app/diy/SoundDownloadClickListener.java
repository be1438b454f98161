/*
 * Handles a tap on a sound row's download icon by choosing that row's sound, saving it and
 * previewing it. Position 0 clears the sound and position 1 picks the bundled sound. Higher
 * positions ask for storage write permission, then either use the file already on disk or download
 * it first. Each choice writes "sound_path_tmp" and "sound_on_tmp" through the adapter's shared
 * editor, commits, calls EAppDiyActivity.loadSound, refreshes the list and calls playSound; the
 * adapter's bind code reads the same keys to mark the selected row.
 */
package app.diy;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import java.io.File;

import app.util2.PathConfig;
import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.queue.DownloadManager;
import request.DownloadRequest;

public class SoundDownloadClickListener implements View.OnClickListener {

    /**
     * Source of the editor, pool, items, orgSound and context; the context is cast to
     * EAppDiyActivity, so it must be one.
     */
    public final SoundAdapter adapter;
    /**
     * Position captured at bind time; it indexes adapter.items inside the permission callback.
     */
    public final int position;
    /**
     * Edit-mode flag as read at bind time, not re-read on click.
     */
    public final boolean editMode;
    public final SoundAdapter.SoundViewHolder holder;

    public SoundDownloadClickListener(SoundAdapter adapter, int position, boolean editMode, SoundAdapter.SoundViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.editMode = editMode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // Set before any branch, including the clearing one.
        KeyboardImageHelper.imageCallbackSet = true;

        // position 0 is "no sound", position 1 the built-in default sound, the rest are downloadable
        int pos = position;
        if (pos == 0) {
            // An empty path turns the sound off; binding marks the row whose derived name is
            // empty. This branch falls through to showDiyEditor at the end.
            adapter.prefsEditor.putString("sound_path_tmp", "");
            adapter.prefsEditor.putBoolean("sound_on_tmp", false);
            adapter.prefsEditor.commit();
            EAppDiyActivity.loadSound(adapter.context, "");
            adapter.notifyDataSetChanged();
        } else if (pos == 1) {
            if (editMode) {
                // An empty or "raw" original stores "Default"; any other original value is stored
                // back unchanged.
                if (adapter.orgSound.equals("")) {
                    adapter.prefsEditor.putString("sound_path_tmp", "Default");
                    adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                    adapter.prefsEditor.commit();
                    EAppDiyActivity.loadSound(adapter.context, "Default");
                    adapter.notifyDataSetChanged();
                    try {
                        // With type 1 playSound loads the bundled resource, so the path argument
                        // has no effect.
                        adapter.playSound(pos, "Default");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (adapter.orgSound.equals("raw")) {
                    adapter.prefsEditor.putString("sound_path_tmp", "Default");
                    adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                    adapter.prefsEditor.commit();
                    EAppDiyActivity.loadSound(adapter.context, "Default");
                    adapter.notifyDataSetChanged();
                    try {
                        adapter.playSound(pos, "Default");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    adapter.prefsEditor.putString("sound_path_tmp", adapter.orgSound);
                    adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                    adapter.prefsEditor.commit();
                    EAppDiyActivity.loadSound(adapter.context, adapter.orgSound);
                    adapter.notifyDataSetChanged();
                    try {
                        // The bundled sound plays here too, since the type is 1; only the stored
                        // preference differs.
                        adapter.playSound(pos, adapter.orgSound);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                adapter.prefsEditor.putString("sound_path_tmp", "Default");
                adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                adapter.prefsEditor.commit();
                EAppDiyActivity.loadSound(adapter.context, "Default");
                adapter.notifyDataSetChanged();
                try {
                    adapter.playSound(pos, "Default");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Permission is requested on each tap; the work runs only in onAllowed, and onResult
            // does nothing.
            PermissionRequester.requestPermissions(0, adapter.context, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {

                        }

                        @Override
                        public void onAllowed() {

                            // Creates the sound folder with File.mkdir, which does not create
                            // missing parent folders.
                            if (!adapter.soundDir.exists()) {
                                adapter.soundDir.mkdir();
                            }

                            StringBuilder path = new StringBuilder();
                            path.append(PathConfig.getSoundFilePath());

                            // Slash-prefixed last URL segment such as "/click.mp3"; it is appended
                            // straight to the folder path and is the value stored in prefs.
                            String fileName = adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'));

                            path.append(fileName);

                            File sound = new File(path.toString());

                            // File already on disk: select and preview with no download.
                            if (sound.exists()) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Only the name is stored, while playSound gets the full path.
                                adapter.prefsEditor.putString("sound_path_tmp", fileName);
                                adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                                adapter.prefsEditor.commit();
                                EAppDiyActivity.loadSound(adapter.context, fileName);
                                adapter.notifyDataSetChanged();
                                ((EAppDiyActivity) adapter.context).showDiyEditor();
                                try {
                                    adapter.playSound(position, path.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String url = adapter.items.get(position).downloadUrl;
                                holder.progressBar.setVisibility(View.VISIBLE);
                                // Downloads into the same folder and name the existence check
                                // used, so the next tap or bind finds the file.
                                DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(url, PathConfig.getSoundFilePath(), fileName);
                                builder.tag = "downloadTest";
                                builder.priority = Priority.MEDIUM;
                                DownloadRequest downloadRequest = new DownloadRequest<>(builder);
                                downloadRequest.progressListener = new ProgressListener() {
                                    @Override
                                    public void onBytesProgress(long bytesDownloaded, long total) {
                                        // A total of zero or less is skipped, which avoids
                                        // dividing by zero; 512 of 2048 bytes gives 25.
                                        if (total > 0) {
                                            int progress = (int) (bytesDownloaded * 100 / total);
                                            holder.progressBar.setProgress(progress);
                                        }
                                    }
                                };

                                downloadRequest.downloadListener = new RequestCallback() {
                                    @Override
                                    public void onComplete() {
                                        // Hides the captured holder's download icon and spinner,
                                        // then repeats the on-disk branch's selection steps.
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.progressBar.setVisibility(View.GONE);
                                        adapter.prefsEditor.putString("sound_path_tmp", fileName);
                                        adapter.prefsEditor.putBoolean("sound_on_tmp", true);
                                        adapter.prefsEditor.commit();
                                        EAppDiyActivity.loadSound(adapter.context, fileName);
                                        adapter.notifyDataSetChanged();
                                        ((EAppDiyActivity) adapter.context).showDiyEditor();
                                        try {
                                            adapter.playSound(position, path.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        // On failure only the spinner is hidden; preferences and
                                        // the download icon stay as they were.
                                        holder.progressBar.setVisibility(View.GONE);
                                    }
                                };

                                // Queued; completion arrives later through downloadListener.
                                DownloadManager.getInstance().addRequest(downloadRequest);
                            }

                        }
                    }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            // Skips the showDiyEditor call below, because the permission callback shows the editor
            // itself once a file is ready.
            return;
        }
        ((EAppDiyActivity) adapter.context).showDiyEditor();
    }
}
