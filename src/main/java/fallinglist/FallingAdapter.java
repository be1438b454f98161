/*
 * Rows of the falling list turn a tap on the preview or download icon into choosing that image as
 * the keyboard's falling effect. Each row derives a file path from its item's download URL. A tap
 * asks for storage permission, then applies an existing file at once or downloads it first while a
 * progress bar shows. apply stores the path, rebinds every row and reloads the input view's
 * falling.
 */
package fallinglist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.callbacks.RequestCallback;
import app.queue.DownloadManager;
import app.util2.PathConfig;
import model.AnimationItem;
import request.DownloadRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * The keyboard's falling list: the rows of the DIY maker's falling list, but a tap makes the falling
 * image the keyboard's ("falling_path", downloaded first when missing), or with the first row none.
 */
public class FallingAdapter extends app.diy.FallingAdapter {

    public FallingAdapter(Context context, ArrayList<AnimationItem> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FallingViewHolder row = (FallingViewHolder) holder;
        String url = items.get(position).downloadUrl;
        // Row 0 maps to the empty path, meaning no falling image. Other rows append the URL's last
        // segment, slash included, to the falling directory, so a URL ending "/snow.png" gives the
        // directory plus "/snow.png".
        String path = position == 0 ? "" : PathConfig.getFallingFilePath() + url.substring(url.lastIndexOf('/'));
        // The mark shows on a row whose path equals the stored preference.
        row.selectedMark.setVisibility(path.equals(preferences.getString("falling_path", "")) ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = v -> {
            // The empty path needs no file, so it is applied without asking for permission.
            if (path.isEmpty()) {
                apply(path);
                return;
            }
            PermissionRequester.requestPermissions(0, context, new PermissionRequester.PermissionCallback() {
                @Override
                public void onAllowed() {
                    // A file already on disk is applied without downloading again.
                    if (new File(path).exists()) {
                        apply(path);
                        return;
                    }
                    row.progressBar.setVisibility(View.VISIBLE);
                    DownloadRequest request = new DownloadRequest<>(new DownloadRequest.DownloadRequestBuilder<>(url,
                            PathConfig.getFallingFilePath(), url.substring(url.lastIndexOf('/'))));
                    request.downloadListener = new RequestCallback() {
                        @Override
                        public void onComplete() {
                            row.downloadIcon.setVisibility(View.GONE);
                            row.progressBar.setVisibility(View.GONE);
                            apply(path);
                        }

                        @Override
                        public void onError(ANError error) {
                            // On failure only the spinner hides, and the preference stays
                            // unchanged.
                            row.progressBar.setVisibility(View.GONE);
                        }
                    };
                    DownloadManager.getInstance().addRequest(request);
                }

                @Override
                public void onResult(boolean allowed) {
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        };
        row.preview.setOnClickListener(listener);
        row.downloadIcon.setOnClickListener(listener);
    }

    public void apply(String path) {
        // commit writes synchronously, so the new path is stored before the rows rebind and the
        // keyboard reloads.
        editor.putString("falling_path", path).commit();
        // Rebinding every row moves the selection mark to the new path.
        notifyDataSetChanged();
        EMyAppInputView.loadFalling();
    }
}
