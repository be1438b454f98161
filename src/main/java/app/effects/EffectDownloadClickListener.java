/*
 * Handles a tap on an effect tile's download button. It runs the same sequence as the thumbnail
 * listener. Position 0 turns effects off without a permission request. Other positions ask for
 * storage permission, save the selection, and then either reuse the unpacked effect folder or
 * download, extract and apply its archive. Progress, ad preloading and ad display are tied to the
 * download task's callbacks. The adapter's editor, cacheDir and items are the shared state.
 */
package app.effects;

import android.view.View;

import com.downloader.Progress;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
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

import java.io.File;

public class EffectDownloadClickListener implements View.OnClickListener{

    public final EffectListAdapter adapter;
    /**
     * Position captured at bind time. It selects the Triple in adapter.items and becomes the
     * stored effect_pos.
     */
    public final int position;
    /**
     * Holder of the tapped tile, whose progress bar and download button this listener updates.
     */
    public final EffectListAdapter.EffectViewHolder holder;

    public EffectDownloadClickListener(EffectListAdapter adapter, int position, EffectListAdapter.EffectViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The first entry means "no effect". Only the flag and position are written, and then the
        // list and keyboard are refreshed.
        if (position == 0) {
            adapter.editor.putBoolean("keyboard_effect_on", false);
            adapter.editor.putInt("effect_pos", position);
            // commit is synchronous, so the stored values are in place before the rebind and
            // loadEffect that follow.
            adapter.editor.commit();
            adapter.notifyDataSetChanged();
            EMyAppInputView.loadEffect();

        } else {

            // Only onAllowed acts. The empty onResult leaves everything unchanged.
            PermissionRequester.requestPermissions(0, adapter.activity, new PermissionRequester.PermissionCallback() {
                @Override
                public void onAllowed() {
                    adapter.editor.putBoolean("keyboard_effect_on", true);
                    // Stored before the file check, so the tile shows as selected even while its
                    // archive is still downloading.
                    adapter.editor.putInt("effect_pos", position);
                    adapter.editor.commit();
                    if (!adapter.cacheDir.exists()) {
                        adapter.cacheDir.mkdir();
                    }

                    StringBuilder builder = new StringBuilder();
                    // Builds cacheDir/first, the folder the effect is expected to be unpacked to.
                    // The adapter builds the same path for its bind check and in extractEffect.
                    FilePathUtils.appendAbsolutePath(adapter.cacheDir, builder, "/");
                    String sts = builder.append(adapter.items.get(position).first).toString();
                    File mil = new File(sts);
                    // A missing folder triggers a download. An existing folder is reused directly
                    // in the else branch.
                    if (!mil.exists()) {
                        // download the effect archive

                        holder.progressBar.setVisibility(View.VISIBLE);

                        // The archive is saved in cacheDir under first + ".zip", which is the file
                        // name extractEffect unpacks and then deletes.
                        final DownloadRequest request = new DownloadRequest(adapter.items.get(position).third,
                                adapter.cacheDir.getAbsolutePath(),
                                adapter.items.get(position).first+".zip");

                        final DownloadTask task = new DownloadTask(request);

                        task.pauseHandler = new StartListener() {
                            @Override
                            public void onStart() {
                                // Ads for the configured networks start loading as soon as the
                                // download starts.
                                EffectListAdapter.preloadInterstitial(adapter);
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
                                // Calculate progress percentage and set progress bar

                                long total = progress.totalBytes;
                                long downloaded = progress.currentBytes;
                                // Integer percentage computed from the byte counts. For example, 3
                                // MB of 12 MB gives 300 / 12 = 25. The multiplication comes first
                                // so small fractions do not become 0, and totalBytes must be
                                // nonzero.
                                int progressPercentage = (int)(downloaded * 100 / total);

                                holder.progressBar.setProgress(progressPercentage);


                            }
                        };
                        // extractEffect runs only from onReady. Both onReady and onResult end by
                        // scheduling an interstitial.
                        task.start(new ItemCallback() {
                            @Override
                            public void onReady() {
                                // extract effect

                                adapter.extractEffect(holder, position);
                                holder.downloadButton.setVisibility(View.GONE);

                                EffectListAdapter.showInterstitial(adapter);
                            }

                            @Override
                            public void onResult(GroupedItems items) {

                                EffectListAdapter.showInterstitial(adapter);
                            }
                        });

                    } else {
                        // The folder is already present. effect_path is written as cacheDir + "/"
                        // + first to match what extractEffect writes, then the list and keyboard
                        // are refreshed.
                        String stt = adapter.items.get(position).first;
                        String stf = adapter.cacheDir.getAbsolutePath();
                        adapter.editor.putString("effect_path", stf + "/" + stt);
                        adapter.editor.commit();
                        adapter.notifyDataSetChanged();
                        EMyAppInputView.loadEffect();

                    }
                }

                @Override
                public void onResult(boolean allowed) {

                }
            },new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

        }

    }
}
