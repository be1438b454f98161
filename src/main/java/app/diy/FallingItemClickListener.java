/*
 * Handles a tap on a falling-effect row in FallingAdapter. Row 0 clears falling_path_tmp and tells
 * the hosting EAppDiyActivity to show no image. Other rows ask for storage permission, then either
 * use a file already in PathConfig's falling folder or queue its download through DownloadManager.
 * On success the file path is saved under falling_path_tmp, the list is rebound and the activity
 * shows the image.
 */
package app.diy;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.util2.PathConfig;
import app.queue.DownloadManager;
import request.DownloadRequest;

import java.io.File;

public class FallingItemClickListener implements View.OnClickListener {
    public final FallingAdapter adapter;  // Outer adapter reference
    public final int position;
    public final FallingAdapter.FallingViewHolder holder;

    public FallingItemClickListener(FallingAdapter adapter, int position, FallingAdapter.FallingViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        KeyboardImageHelper.imageCallbackSet = true;
        // Row 0 is the no-image entry: an empty path clears the saved choice and the shown image.
        if (position == 0) {
            adapter.editor.putString("falling_path_tmp", "");
            adapter.editor.commit();
            adapter.notifyDataSetChanged();
            ((EAppDiyActivity) adapter.context).showSnowImage("");
        } else {
            PermissionRequester.requestPermissions(
                    0,
                    adapter.context,
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onAllowed() {
                            if (!adapter.downloadDir.exists()) {
                                adapter.downloadDir.mkdir();
                            }
                            StringBuilder absolutePath = new StringBuilder().append(PathConfig.getFallingFilePath());
                            // The name keeps its leading slash, so a URL ending in /star.png
                            // yields /star.png appended straight to the folder path; a URL without
                            // any slash makes substring(-1) throw.
                            String fileName = adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'));
                            absolutePath.append(fileName);

                            // A file already present is applied at once; the return skips the
                            // download below.
                            if (new File(absolutePath.toString()).exists()) {
                                holder.progressBar.setVisibility(View.GONE);
                                adapter.editor.putString("falling_path_tmp", absolutePath.toString());
                                adapter.editor.commit();
                                adapter.notifyDataSetChanged();
                                ((EAppDiyActivity) adapter.context).showSnowImage(absolutePath.toString());
                                return;
                            }
                            String url = adapter.items.get(position).downloadUrl;
                            holder.progressBar.setVisibility(View.VISIBLE);

                            String dirPath = PathConfig.getFallingFilePath();
                            // The download targets the same folder and name as the existence check
                            // above, so a later tap finds the file and skips downloading.
                            DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(url, dirPath, fileName);
                            builder.tag = "downloadTest";
                            builder.priority = Priority.MEDIUM;
                            DownloadRequest request = new DownloadRequest<>(builder);

                            request.progressListener = new ProgressListener() {
                                @Override
                                public void onBytesProgress(long bytesDownloaded, long totalBytes) {
                                    // Skips updates while the total is unknown; otherwise 300 of
                                    // 1200 bytes gives 30000 / 1200 = 25 percent.
                                    if (totalBytes > 0) {
                                        holder.progressBar.setProgress((int) (bytesDownloaded * 100 / totalBytes));
                                    }
                                }
                            };

                            request.downloadListener = new RequestCallback() {
                                @Override
                                public void onComplete() {
                                    // On completion the row drops its download icon and spinner,
                                    // then the path is saved and shown as in the already-present
                                    // branch.
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    holder.progressBar.setVisibility(View.GONE);
                                    adapter.editor.putString("falling_path_tmp", absolutePath.toString());
                                    adapter.editor.commit();
                                    adapter.notifyDataSetChanged();
                                    ((EAppDiyActivity) adapter.context).showSnowImage(absolutePath.toString());
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // A failed download only hides the spinner; the saved path and
                                    // shown image stay as they were.
                                    holder.progressBar.setVisibility(View.GONE);
                                }
                            };
                            DownloadManager.getInstance().addRequest(request);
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
