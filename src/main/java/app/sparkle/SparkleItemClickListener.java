/*
 * Handles a tap on a sparkle cell. Position 0 clears "sparkle_path". Any other position asks for
 * the storage write permission, then uses the file in the sparkle folder if it is there, or
 * otherwise downloads it through DownloadManager. In both cases the file's full path is stored in
 * "sparkle_path" and committed, the adapter is refreshed so the check mark moves, and
 * EMyAppInputView.loadSparkle is called. Commit comes before notifyDataSetChanged because the
 * rebind reads the preference.
 */
package app.sparkle;

import android.view.View;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import java.io.File;

import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.queue.DownloadManager;
import request.DownloadRequest;
import app.util2.PathConfig;

public class SparkleItemClickListener implements View.OnClickListener {

    public final SparkleAdapter owner;
    public final int position;

    public SparkleItemClickListener(SparkleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Set on every tap, before either branch runs.
        KeyboardImageHelper.imageCallbackSet = true;

        if (this.position == 0) {

            try {
                // Any exception in clearing or reloading is swallowed, so the tap then has no
                // visible effect.
                this.owner.prefsEditor.putString("sparkle_path", "");
                this.owner.prefsEditor.commit();
                this.owner.notifyDataSetChanged();
                EMyAppInputView.loadSparkle();
            } catch (Exception e){}

        } else {


            // CHECK PERMISSION FIRST THEN DOWNLOAD THE IMAGES

            PermissionRequester.requestPermissions(0, this.owner.context, new PermissionRequester.PermissionCallback() {
                @Override
                public void onAllowed() {

                    if (!owner.folder.exists()) {
                        // mkdir creates only the last directory; if a parent is missing it returns
                        // false, and the code goes on anyway.
                        owner.folder.mkdir();
                    }

                    // CHECK FOR PREVIOUSLY EXISTING FILE

                    final StringBuilder tmpBuilder = new StringBuilder();
                    tmpBuilder.append(PathConfig.getSparkleFilePath());
                    // tmpFile keeps the leading slash, so appending it to the sparkle path gives a
                    // full path: "/star.gif" yields the sparkle directory plus "/star.gif".
                    final String tmpFile = owner.items.get(position).downloadUrl.substring(owner.items.get(position).downloadUrl.lastIndexOf('/'));
                    tmpBuilder.append(tmpFile);
                    final File file = new File(tmpBuilder.toString());

                    // A file already on disk is selected at once, with no network request.
                    if (file.exists()) {


                        owner.prefsEditor.putString("sparkle_path", tmpBuilder.toString());
                        owner.prefsEditor.commit();
                        owner.notifyDataSetChanged();
                        EMyAppInputView.loadSparkle();

                    } else {

                        // OTHERWISE DOWNLOAD THE FILE

                        String url = owner.items.get(position).downloadUrl;
                        String dirPath = PathConfig.getSparkleFilePath();
                        String fileName = tmpFile;

                        // The file name handed to the request is tmpFile, leading slash included,
                        // inside the same sparkle directory.
                        DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(url, dirPath, fileName);
                        requestBuilder.tag = "downloadTest";
                        requestBuilder.priority = Priority.MEDIUM;
                        DownloadRequest downloadRequest = new DownloadRequest<>(requestBuilder);

                        // Progress is not shown; the callback is empty.
                        downloadRequest.progressListener = new ProgressListener() {
                            @Override
                            public void onBytesProgress(long progress, long total) {
                            }
                        };

                        downloadRequest.downloadListener = new RequestCallback() {
                            @Override
                            public void onError(ANError error) {
                            }

                            @Override
                            public void onComplete() {
                                // The path is stored only after the download completes, so the
                                // check mark never points at a file that is not yet there.
                                owner.prefsEditor.putString("sparkle_path", tmpBuilder.toString());
                                owner.prefsEditor.commit();
                                owner.notifyDataSetChanged();
                                EMyAppInputView.loadSparkle();
                            }
                        };
                        DownloadManager.getInstance().addRequest(downloadRequest);
                    }
                }

                @Override
                public void onResult(boolean success) {
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

        }
    }
}
