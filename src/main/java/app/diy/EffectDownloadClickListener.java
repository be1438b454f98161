/*
 * Handles a tap on an effect row's download button in EffectsAdapter. Row 0 clears the effect
 * selection at once. Any other row first goes through a storage permission request, then either
 * applies an effect already on disk or downloads its zip into the adapter's directory and hands it
 * to extractAndApply. The selection lives in preferences under effect_on_tmp, effect_pos_tmp and
 * effect_path_tmp, which onBindViewHolder reads back after notifyDataSetChanged.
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

public class EffectDownloadClickListener implements View.OnClickListener  {
    public final EffectsAdapter adapter;  // Outer adapter reference
    /**
     * position and holder are captured when the row is bound, so each rebind installs a new
     * listener rather than updating these.
     */
    public final int position;
    public final EffectsAdapter.EffectViewHolder holder;

    public EffectDownloadClickListener(EffectsAdapter adapter, int position, EffectsAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        KeyboardImageHelper.imageCallbackSet = true;
        // Row 0 is the no-effect entry: it switches effects off with an empty path and needs no
        // permission or download.
        if (position == 0) {
            adapter.editor.putBoolean("effect_on_tmp", false);
            adapter.editor.putInt("effect_pos_tmp", position);
            adapter.editor.putString("effect_path_tmp", "");
            // commit is synchronous, so the rebind triggered next already reads the new
            // effect_pos_tmp and moves the selection mark.
            adapter.editor.commit();
            adapter.notifyDataSetChanged();
        } else {
            PermissionRequester.requestPermissions(
                    0,
                    adapter.context,
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onAllowed() {
                            // Position and on-flag are saved before the files are checked, while
                            // effect_path_tmp is written only once the effect exists on disk.
                            adapter.editor.putBoolean("effect_on_tmp", true);
                            adapter.editor.putInt("effect_pos_tmp", position);
                            adapter.editor.commit();
                            if (!adapter.directory.exists()) {
                                adapter.directory.mkdir();
                            }
                            // The effect counts as present when an entry named by the item's first
                            // field exists in directory; the archive itself is named first plus
                            // .zip.
                            StringBuilder absolutePath = new StringBuilder();
                            FilePathUtils.appendAbsolutePath(adapter.directory, absolutePath, "/");
                            absolutePath.append(adapter.items.get(position).first);

                            if (!new File(absolutePath.toString()).exists()) {
                                holder.progressBar.setVisibility(View.VISIBLE);
                                String url = adapter.items.get(position).third;

                                // Of the Triple, first names the effect on disk and third is the
                                // download URL.
                                DownloadRequest downloadRequest = new DownloadRequest(url, adapter.directory.getAbsolutePath(),
                                        adapter.items.get(position).first + ".zip");

                                DownloadTask task = new DownloadTask(downloadRequest);

                                // The start, pause and cancel hooks are left empty; only progress
                                // and completion update the row.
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
                                            // Multiplies before dividing in long arithmetic, so
                                            // 512 of 2048 bytes gives 51200 / 2048 = 25 rather
                                            // than 0.
                                            holder.progressBar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                                        }
                                    }
                                };

                                // When the download is ready, the button hides and extractAndApply
                                // unpacks the archive, saves the selection and opens the editor.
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
                                // Already on disk: the effect is selected at once with
                                // directory/first as its path, and nothing is downloaded.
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
                                // The callback runs before the editor opens; the cast requires the
                                // adapter's Context to be an EAppDiyActivity.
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
