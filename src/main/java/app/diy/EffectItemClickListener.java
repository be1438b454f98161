/*
 * Handles a tap on an effect's thumbnail in EffectsAdapter. Row 0 switches effects off
 * immediately. Any other row requests storage permission, then either selects an effect whose
 * files already sit in the adapter's directory or downloads its zip there and passes it to
 * extractAndApply. The choice is kept in preferences under effect_on_tmp, effect_pos_tmp and
 * effect_path_tmp, and onBindViewHolder reads these back when notifyDataSetChanged rebinds the
 * rows.
 */
package app.diy;

import android.view.View;

import com.downloader.Progress;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.data.CancelListener;
import app.data.GroupedItems;
import app.data.ItemCallback;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import app.ui.FilePathUtils;
import download.DownloadRequest;
import download.DownloadTask;
import model.BasicConfig;

import java.io.File;
import java.util.Objects;

public class EffectItemClickListener implements View.OnClickListener {
    public final EffectsAdapter adapter;  // Outer adapter reference
    /**
     * Captured at bind time together with holder; every rebind creates a fresh listener with the
     * row's current values.
     */
    public final int position;
    public final EffectsAdapter.EffectViewHolder holder;

    public EffectItemClickListener(EffectsAdapter adapter, int position, EffectsAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        KeyboardImageHelper.imageCallbackSet = true;
        // Row 0 is the no-effect entry: effects go off with an empty path, without permission or
        // download.
        if (position == 0) {
            adapter.editor.putBoolean("effect_on_tmp", false);
            adapter.editor.putInt("effect_pos_tmp", position);
            adapter.editor.putString("effect_path_tmp", "");
            // A synchronous commit ensures the following rebind already sees effect_pos_tmp = 0
            // and marks row 0.
            adapter.editor.commit();
            adapter.notifyDataSetChanged();
        } else {
            PermissionRequester.requestPermissions(
                    0,
                    adapter.context,
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onAllowed() {
                            // The flag and position are stored up front, but effect_path_tmp
                            // changes only after the effect's files exist.
                            adapter.editor.putBoolean("effect_on_tmp", true);
                            adapter.editor.putInt("effect_pos_tmp", position);
                            adapter.editor.commit();
                            if (!adapter.directory.exists()) {
                                adapter.directory.mkdir();
                            }
                            // An effect is treated as downloaded when an entry named by the item's
                            // first field exists in directory; the archive is named first plus
                            // .zip.
                            StringBuilder absolutePath = new StringBuilder();
                            FilePathUtils.appendAbsolutePath(adapter.directory, absolutePath, "/");
                            absolutePath.append(adapter.items.get(position).first);

                            if (!new File(absolutePath.toString()).exists()) {
                                holder.progressBar.setVisibility(View.VISIBLE);
                                String url = adapter.items.get(position).third;

                                // The Triple's third field is the download URL, and first names
                                // both the archive and the extracted entry.
                                DownloadRequest downloadRequest = new DownloadRequest(url, adapter.directory.getAbsolutePath(),
                                        adapter.items.get(position).first + ".zip");

                                DownloadTask task = new DownloadTask(downloadRequest);

                                // Start, pause and cancel are wired to empty handlers; only
                                // progress and completion act on the row.
                                task.pauseHandler = new StartListener() {
                                    @Override
                                    public void onStart() {
                                    }
                                };

                                task.pauseListener = new PauseCallback() {
                                    @Override
                                    public void onPause() {
                                    }
                                };

                                task.cancelListener = new CancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                };

                                task.progressListener = new ProgressCallback() {
                                    @Override
                                    public void onProgress(Progress progress) {
                                        // The total size is unknown when the server sends no length
                                        if (progress.totalBytes > 0) {
                                            // Uses long arithmetic with the multiply first, so 300
                                            // of 1200 bytes gives 30000 / 1200 = 25 percent.
                                            holder.progressBar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                                        }
                                    }
                                };

                                // Once ready, the download button hides and extractAndApply
                                // unpacks the archive, records the selection and opens the editor.
                                task.start(new ItemCallback() {
                                    @Override
                                    public void onReady() {
                                        holder.downloadButton.setVisibility(View.GONE);
                                        adapter.extractAndApply(holder, position);
                                    }

                                    @Override
                                    public void onResult(GroupedItems groupedItems) {
                                    }
                                });
                            } else {
                                // Files already present: the effect is selected immediately with
                                // directory/first as its path, and no download is started.
                                String value = adapter.items.get(position).first;
                                String effectFilePath = adapter.directory.getAbsolutePath();
                                adapter.editor.putString("effect_path_tmp", effectFilePath + "/" + value);
                                adapter.editor.putInt("effect_pos_tmp", position);
                                adapter.editor.commit();
                                adapter.notifyDataSetChanged();
                                if (KeyboardImageHelper.imageConfig != null) {
                                    Objects.requireNonNull(KeyboardImageHelper.imageConfig);
                                    BasicConfig imageConfig = KeyboardImageHelper.imageConfig;
                                    String effectFilePath2 = adapter.directory.getAbsolutePath();
                                    Objects.requireNonNull(imageConfig);
                                    Objects.requireNonNull(KeyboardImageHelper.imageConfig);
                                }
                                // The callback fires before the editor is shown; the cast needs
                                // the adapter's Context to be an EAppDiyActivity.
                                adapter.callback.onAction();
                                ((EAppDiyActivity) adapter.context).showDiyEditor();
                            }
                        }

                        @Override
                        public void onResult(boolean allGranted) {
                        }
                    },
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}
            );
        }
    }
}
