/*
 * Handles a tap on a font row's download icon. Position 0 restores a font: in edit mode with a
 * saved "org_font" it restores the original, otherwise it sets "Default". Any other position asks
 * for write-storage permission. It then applies the font file if it already exists, and otherwise
 * downloads it into the font directory and applies it when the download completes. "font_path_tmp"
 * receives only the file name while applyFont receives the full path, and notifyDataSetChanged
 * lets FontAdapter move the selection mark. The steps are the same as in FontSelectClickListener.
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

public class FontDownloadClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;
    public final FontAdapter.FontViewHolder holder;
    public final boolean isEditMode;

    /**
     * The cast in the constructor requires the adapter's context to be an EAppDiyActivity.
     */
    public EAppDiyActivity activity;

    public FontDownloadClickListener(FontAdapter fontAdapter, int position, boolean isEditMode, FontAdapter.FontViewHolder fontViewHolder) {
        this.adapter = fontAdapter;
        this.position = position;
        this.isEditMode = isEditMode;
        this.holder = fontViewHolder;
        this.activity = (EAppDiyActivity) adapter.context;
    }

    @Override
    public void onClick(View view) {
        KeyboardImageHelper.imageCallbackSet = true;

        if (this.position == 0) {
            // In edit mode with an orgFont of "asset", the stored value is "Default" while the
            // activity receives "asset". Any other non-empty orgFont is both stored and applied
            // unchanged.
            if (this.isEditMode && !this.adapter.orgFont.equals("")) {
                if (this.adapter.orgFont.equals("asset")) {
                    this.adapter.editor.putString("font_path_tmp", "Default");
                    this.adapter.editor.commit();
                    this.activity.applyFont("asset");
                } else {
                    this.adapter.editor.putString("font_path_tmp", this.adapter.orgFont);
                    this.adapter.editor.commit();
                    this.activity.applyFont(this.adapter.orgFont);
                }
            } else {
                // This branch runs outside edit mode, or when no original font was saved.
                this.adapter.editor.putString("font_path_tmp", "Default");
                this.adapter.editor.commit();
                this.activity.applyFont("Default");
            }
            this.adapter.notifyDataSetChanged();
            return;
        }

        // Nothing runs unless permission is allowed, because onResult is empty.
        PermissionRequester.requestPermissions(0, this.adapter.context, new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllowed() {


                // The main directory must exist before the font directory, since each mkdir call
                // creates one level only.
                if (!new File(PathConfig.getMainPath()).exists()) {
                    new File(PathConfig.getMainPath()).mkdir();
                }

                StringBuilder sb = new StringBuilder();
                sb.append(PathConfig.getFontFilePath() + "/");
                if (!new File(sb.toString()).exists()) {
                    new File(sb.toString()).mkdir();
                }

                // sb becomes the full local path, the font directory plus the URL's last segment.
                // FontAdapter checks the same path to decide whether to show the download icon.
                sb.append(new File(adapter.fonts.get(position).third).getName());
                if (new File(sb.toString()).exists()) {
                    // Only the file name is stored; FontAdapter compares just the last segment
                    // anyway.
                    adapter.editor.putString("font_path_tmp", new File(adapter.fonts.get(position).third).getName());
                    adapter.editor.commit();
                    activity.applyFont(sb.toString());
                    adapter.notifyDataSetChanged();
                    return;
                }

                holder.progressBar.setVisibility(View.VISIBLE);
                String fontUrl = adapter.fonts.get(position).third;
                String fontFilePath = PathConfig.getFontFilePath();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(fontFilePath + "/");
                // sb2 is the font directory with a trailing slash, and appending "" leaves it
                // unchanged.
                sb2.append("");
                final String downloadUrl = fontUrl;
                // Taking the text after the last '/' gives the same name as File.getName on the
                // URL, so the download lands at sb's path.
                DownloadRequest.DownloadRequestBuilder downloadRequestBuilder = new DownloadRequest.DownloadRequestBuilder<>(downloadUrl, sb2.toString(), adapter.fonts.get(position).third.substring(adapter.fonts.get(position).third.lastIndexOf("/") + 1));
                downloadRequestBuilder.tag = "downloadTest";
                downloadRequestBuilder.priority = Priority.MEDIUM;
                DownloadRequest request = new DownloadRequest<>(downloadRequestBuilder);
                request.progressListener = new ProgressListener() {
                    @Override
                    public void onBytesProgress(long downloaded, long total) {
                        if (total > 0) {
                            // Example: 300 of 1200 bytes gives 25 percent. The total > 0 check
                            // avoids dividing by zero when the size is unknown.
                            holder.progressBar.setProgress((int) ((downloaded * 100) / total));
                        }
                    }
                };
                request.downloadListener = new RequestCallback() {
                    @Override
                    public void onError(ANError error) {
                        // The download icon stays visible and the preference is unchanged, so the
                        // user can tap again.
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        holder.downloadIcon.setVisibility(View.GONE);

                        // Stores the same file name as the already-downloaded branch, and
                        // applyFont gets the full path in sb.
                        adapter.editor.putString("font_path_tmp", new File(downloadUrl).getName());
                        adapter.editor.commit();
                        activity.applyFont(sb.toString());
                        holder.progressBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                };
                // Queued with tag "downloadTest" at MEDIUM priority; the callbacks run after
                // onClick has returned.
                DownloadManager.getInstance().addRequest(request);
            }

            @Override
            public void onResult(boolean granted) {

            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
