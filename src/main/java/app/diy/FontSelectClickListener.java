/*
 * Handles a tap on a font row's preview image. Position 0 restores the default font, or in edit
 * mode with a saved "org_font" restores the original. Any other position asks for write-storage
 * permission. It then applies the local font file, downloading it first if it is missing. The
 * steps match FontDownloadClickListener, so tapping a preview for a font that is not on disk also
 * starts its download. "font_path_tmp" receives the file name, applyFont receives the full path,
 * and notifyDataSetChanged lets FontAdapter redraw the marks.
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

public class FontSelectClickListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final int position;
    public final FontAdapter.FontViewHolder holder;
    public final boolean isEditMode;

    /**
     * Obtained by casting the adapter's context in the constructor, so a context of any other type
     * throws there.
     */
    public EAppDiyActivity activity;

    public FontSelectClickListener(FontAdapter fontAdapter, int position, boolean isEditMode, FontAdapter.FontViewHolder fontViewHolder) {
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
            // An orgFont of "asset" stores "Default" but applies "asset". Any other saved original
            // is both stored and applied as it is, and an empty one falls through to Default.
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
                this.adapter.editor.putString("font_path_tmp", "Default");
                this.adapter.editor.commit();
                this.activity.applyFont("Default");
            }
            // This rebind runs for every position-0 branch, so FontAdapter re-evaluates the
            // selection against the value just committed.
            this.adapter.notifyDataSetChanged();
            return;
        }

        // The file work happens only in onAllowed; a refused permission does nothing here.
        PermissionRequester.requestPermissions(0, this.adapter.context, new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllowed() {


                // Creates the main directory first, because mkdir will not create missing parent
                // directories.
                if (!new File(PathConfig.getMainPath()).exists()) {
                    new File(PathConfig.getMainPath()).mkdir();
                }

                StringBuilder sb = new StringBuilder();
                sb.append(PathConfig.getFontFilePath() + "/");
                if (!new File(sb.toString()).exists()) {
                    new File(sb.toString()).mkdir();
                }

                // For example a URL ending in "/Pretty.ttf" gives "<font dir>/Pretty.ttf", the
                // same path FontAdapter checks for the download icon.
                sb.append(new File(adapter.fonts.get(position).third).getName());
                // The font is already downloaded, so it is selected and applied with no request.
                if (new File(sb.toString()).exists()) {
                    adapter.editor.putString("font_path_tmp", new File(adapter.fonts.get(position).third).getName());
                    adapter.editor.commit();
                    activity.applyFont(sb.toString());
                    adapter.notifyDataSetChanged();
                    return;
                }

                holder.progressBar.setVisibility(View.VISIBLE);
                String fontUrl = adapter.fonts.get(position).third;
                String fontFilePath = PathConfig.getFontFilePath();
                // Builds the target directory with a trailing slash; appending the empty string
                // changes nothing.
                StringBuilder sb2 = new StringBuilder();
                sb2.append(fontFilePath + "/");
                sb2.append("");
                final String downloadUrl = fontUrl;
                // The file name is the text after the last '/', which matches sb's last segment,
                // so completion can apply sb directly.
                DownloadRequest.DownloadRequestBuilder downloadRequestBuilder = new DownloadRequest.DownloadRequestBuilder<>(downloadUrl, sb2.toString(), adapter.fonts.get(position).third.substring(adapter.fonts.get(position).third.lastIndexOf("/") + 1));
                downloadRequestBuilder.tag = "downloadTest";
                downloadRequestBuilder.priority = Priority.MEDIUM;
                DownloadRequest request = new DownloadRequest<>(downloadRequestBuilder);
                request.progressListener = new ProgressListener() {
                    @Override
                    public void onBytesProgress(long downloaded, long total) {
                        if (total > 0) {
                            // Progress as a whole percent, for example 750 of 3000 bytes gives 25.
                            // Updates are skipped while the total is zero or unknown.
                            holder.progressBar.setProgress((int) ((downloaded * 100) / total));
                        }
                    }
                };
                request.downloadListener = new RequestCallback() {
                    @Override
                    public void onError(ANError error) {
                        // A failed download only hides the bar and leaves the icon and the
                        // selection as they were.
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        holder.downloadIcon.setVisibility(View.GONE);

                        // new File(downloadUrl).getName() gives the URL's last segment, the same
                        // name the already-downloaded branch stores.
                        adapter.editor.putString("font_path_tmp", new File(downloadUrl).getName());
                        adapter.editor.commit();
                        activity.applyFont(sb.toString());
                        holder.progressBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                };
                DownloadManager.getInstance().addRequest(request);
            }

            @Override
            public void onResult(boolean granted) {

            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
