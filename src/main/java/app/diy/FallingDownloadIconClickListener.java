/*
 * Handles a tap on a falling row's download icon. Position 0 clears the "falling_path_tmp"
 * selection and tells the activity to show no snow image. Any other position first asks for
 * write-storage permission. Once it is allowed, the listener either selects the file already on
 * disk or queues a download through DownloadManager, and the completion callback then stores the
 * path, rebinds the list and shows the image. The local path is built the same way as in
 * FallingAdapter: the falling directory plus the URL's last segment including its slash.
 */
package app.diy;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.util2.PathConfig;

import java.io.File;
import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.queue.DownloadManager;
import request.DownloadRequest;

public class FallingDownloadIconClickListener implements View.OnClickListener {

    /**
     * Adapter, position and holder are captured at bind time; the listener reads the item list and
     * the shared preference editor through the adapter.
     */
    public final FallingAdapter adapter;
    public final int position;
    public final FallingAdapter.FallingViewHolder holder;


    public FallingDownloadIconClickListener(FallingAdapter adapter, int position, FallingAdapter.FallingViewHolder fallingViewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = fallingViewHolder;

    }

    @Override
    public void onClick(View view) {
        // Set before any branch, so the flag is raised even for position 0 or when permission is
        // refused.
        KeyboardImageHelper.imageCallbackSet = true;

        if (this.position == 0) {
            // An empty value makes FallingAdapter's selection substring throw, which leaves no
            // downloaded row marked as selected.
            this.adapter.editor.putString("falling_path_tmp", "");
            this.adapter.editor.commit();
            this.adapter.notifyDataSetChanged();
            ((EAppDiyActivity) this.adapter.context).showSnowImage("");
            return;
        }

        // The storage work runs only in onAllowed. onResult is empty, so a refused permission
        // leaves the row unchanged.
        PermissionRequester.requestPermissions(0, this.adapter.context, new PermissionRequester.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
            }

            @Override
            public void onAllowed() {
                if (!adapter.downloadDir.exists()) {
                    adapter.downloadDir.mkdir();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(PathConfig.getFallingFilePath());
                // For example "a/b/snow.png" gives "/snow.png". This value serves both as the
                // suffix of the local path and as the file name passed to the download, so both
                // point to the same file.
                final String substring = adapter.items.get(position).downloadUrl.substring(adapter.items.get(position).downloadUrl.lastIndexOf('/'));
                sb.append(substring);
                // The file is already on disk, so it is selected and shown without any network
                // request.
                if (new File(sb.toString()).exists()) {
                    holder.progressBar.setVisibility(View.GONE);
                    adapter.editor.putString("falling_path_tmp", sb.toString());
                    adapter.editor.commit();
                    adapter.notifyDataSetChanged();
                    ((EAppDiyActivity) adapter.context).showSnowImage(sb.toString());
                    return;
                }
                String downloadUrl = adapter.items.get(position).downloadUrl;
                holder.progressBar.setVisibility(View.VISIBLE);
                String fallingPath = PathConfig.getFallingFilePath();
                // The builder receives the URL, the target directory and the file name. The tag
                // and priority are set on the builder before the request is created from it.
                DownloadRequest.DownloadRequestBuilder downloadRequestBuilder = new DownloadRequest.DownloadRequestBuilder<>(downloadUrl, fallingPath, substring);
                downloadRequestBuilder.tag = "downloadTest";
                downloadRequestBuilder.priority = Priority.MEDIUM;
                DownloadRequest request = new DownloadRequest<>(downloadRequestBuilder);
                request.progressListener = new ProgressListener() {
                    @Override
                    public void onBytesProgress(long downloaded, long total) {
                        // Worked example: 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                        // Multiplying in long avoids overflow, and the total > 0 check skips
                        // updates when the size is unknown or zero.
                        if (total > 0) {
                            holder.progressBar.setProgress((int) ((downloaded * 100) / total));
                        }
                    }
                };
                request.downloadListener = new RequestCallback() {
                    @Override
                    public void onError(ANError error) {
                        // Only the bar is hidden. The download icon stays visible and
                        // "falling_path_tmp" is unchanged, so the row can be tapped again.
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        // sb still holds the full local path built in onAllowed, and it is stored
                        // as the selection before the rebind.
                        adapter.editor.putString("falling_path_tmp", sb.toString());
                        adapter.editor.commit();
                        adapter.notifyDataSetChanged();
                        ((EAppDiyActivity) adapter.context).showSnowImage(sb.toString());
                    }
                };
                // The request is queued and this method returns at once; the progress and
                // completion callbacks arrive later.
                DownloadManager.getInstance().addRequest(request);
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
