/*
 * Handles a tap on a sparkle preview row: position 0 clears the sparkle, and any other position
 * asks for storage write permission, then applies the row's file, downloading it first when
 * missing. The chosen full path is written to "sparkle_path_tmp" through the adapter's editor and
 * committed. The list is then refreshed and EAppDiyActivity.loadBackgroundImage is called with the
 * same path.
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

public class SparkleClickListener implements View.OnClickListener {

    /**
     * Supplies editor, data, folder file and context; the context is cast to EAppDiyActivity.
     */
    public final PreviewAdapter adapter;
    public final int position;
    public final PreviewAdapter.PreviewViewHolder holder;

    public SparkleClickListener(PreviewAdapter adapter, int position, PreviewAdapter.PreviewViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        KeyboardImageHelper.imageCallbackSet = true;
        int pos = position;
        // position 0 clears the sparkle effect
        if (pos == 0) {
            // An empty stored path and an empty image call remove the effect.
            adapter.editor.putString("sparkle_path_tmp", "");
            adapter.editor.commit();
            adapter.notifyDataSetChanged();
            ((EAppDiyActivity) adapter.context).loadBackgroundImage("");
        } else {
            PermissionRequester.requestPermissions(0, adapter.context, new PermissionRequester.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {

                }

                @Override
                public void onAllowed() {
                    // Creates the sparkle folder before the existence check and any download.
                    if (!adapter.file.exists()) {
                        adapter.file.mkdir();
                    }

                    StringBuilder path = new StringBuilder();
                    path.append(PathConfig.getSparkleFilePath());

                    // Slash-prefixed last URL segment appended to the folder path; unlike the
                    // sound listeners, the full path is what gets stored.
                    String fileName = adapter.data.get(position).downloadUrl.substring(adapter.data.get(position).downloadUrl.lastIndexOf('/'));
                    path.append(fileName);
                    File file = new File(path.toString());
                    // An existing file is applied immediately with no download.
                    if (file.exists()) {
                        adapter.editor.putString("sparkle_path_tmp", path.toString());
                        adapter.editor.commit();
                        adapter.notifyDataSetChanged();

                        ((EAppDiyActivity) adapter.context).loadBackgroundImage(path.toString());
                    } else {
                        String url = adapter.data.get(position).downloadUrl;
                        // Saves under the same folder and name used for the check above, so later
                        // taps take the on-disk branch.
                        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(url, PathConfig.getSparkleFilePath(), fileName);
                        builder.tag = "downloadTest";
                        builder.priority = Priority.MEDIUM;
                        DownloadRequest downloadRequest = new DownloadRequest<>(builder);
                        // Progress is ignored; no progress view is updated for sparkles.
                        downloadRequest.progressListener = new ProgressListener() {
                            @Override
                            public void onBytesProgress(long bytesDownloaded, long total) {

                            }
                        };

                        downloadRequest.downloadListener = new RequestCallback() {
                            @Override
                            public void onComplete() {
                                // Hides the row's download marker, then applies the new file as
                                // the on-disk branch does.
                                holder.downloaded.setVisibility(View.GONE);
                                adapter.editor.putString("sparkle_path_tmp", path.toString());
                                adapter.editor.commit();
                                adapter.notifyDataSetChanged();

                                ((EAppDiyActivity) adapter.context).loadBackgroundImage(path.toString());
                            }

                            // On failure nothing changes.
                            @Override
                            public void onError(ANError error) {

                            }
                        };

                        DownloadManager.getInstance().addRequest(downloadRequest);
                    }
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }
}
