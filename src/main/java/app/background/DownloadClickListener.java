/*
 * Handles a tap on one GIF background tile. Once storage permission is granted, it creates a
 * folder under the main path and queues downloads for the item's files into it. If the main GIF is
 * missing, it shows download progress; if the GIF is already on disk, it saves the path and closes
 * the activity. It works on the adapter's shared state (items, preferences, editor, ad manager and
 * the downloading flag) and on the tapped row's holder. Only the main GIF download touches the
 * flag and the row; the two preview downloads run silently.
 */
package app.background;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.quarorex.StringUtil;
import request.DownloadRequest;
import app.queue.DownloadManager;
import app.util2.PathConfig;

import java.io.File;

/**
 * One listener is made per bind and keeps the position and holder from that bind. The position
 * indexes adapter.items on every use, so the list must still have that entry when the tap and the
 * callbacks happen.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final GifBackgroundAdapter adapter;
    public final int position;
    public final GifBackgroundAdapter.ItemViewHolder holder;

    public DownloadClickListener(GifBackgroundAdapter adapter, int position, GifBackgroundAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // The adapter-wide downloading flag allows only one GIF download at a time, and while it
        // is set a click only shows a toast. It is set when the GIF request starts and cleared when
        // that request completes or fails.
        if (adapter.downloading == false) {
            // Request code 0 asks for WRITE_EXTERNAL_STORAGE. All the work is in onAllowed and
            // onResult is empty, so a denial leaves the tile unchanged.
            PermissionRequester.requestPermissions(0, adapter.activity, new PermissionRequester.PermissionCallback() {

                @Override
                public void onAllowed() {

                    String rootPath = PathConfig.getMainPath();
                    StringBuilder pathBuilder = new StringBuilder();
                    pathBuilder.append(rootPath);
                    // The folder name is appended straight to the root path string, so any
                    // separator must come from PathConfig.getMainPath().
                    pathBuilder.append("DIYGIFBackground");
                    File dir = new File(pathBuilder.toString());

                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // Local names drop every "Animated" substring, while URLs keep the original
                    // name: for gifFile "AnimatedCat.gif" the URL ends in "AnimatedCat.gif" but
                    // the file is saved as "Cat.gif".
                    String previewImageName = adapter.items.get(position).gifFile.replace("Animated", "");

                    File previewImageFile = new File(pathBuilder.toString(), previewImageName);

                    // This file is fetched only when it is not already on disk. Its listeners are
                    // empty, so it neither updates the row nor touches the downloading flag.
                    if (!previewImageFile.exists()) {
                        String url = adapter.preferences.getString("BASE_URL", "") + adapter.items.get(position).gifFile;
                        String dirPath = pathBuilder.toString();

                        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(url, dirPath, previewImageName);
                        builder.tag = "downloadTest";
                        builder.priority = Priority.IMMEDIATE;
                        DownloadRequest downloadRequest = new DownloadRequest<>(builder);

                        downloadRequest.progressListener = new ProgressListener() {

                            @Override
                            public void onBytesProgress(long bytesDownloaded, long totalBytes) {

                            }
                        };
                        downloadRequest.downloadListener = new RequestCallback() {

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(ANError error) {

                            }
                        };

                        DownloadManager.getInstance().addRequest(downloadRequest);
                    }

                    String gifName = adapter.items.get(position).bigPreview;
                    gifName = gifName.replace("Animated", "");

                    // Whether this file exists decides the branch: if it is missing, the tracked
                    // download starts; if it is present, it is applied at once.
                    String filePath = StringUtil.concat(pathBuilder, new StringBuilder(), gifName);
                    File file = new File(filePath);

                    if (!file.exists()) {
                        // The flag is set before the request is queued, so a second tap during the
                        // download only gets the toast. Both callbacks clear it.
                        adapter.downloading = true;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Neither callback shows the download icon again, and onBindViewHolder
                        // also keeps it hidden.
                        holder.downloadIcon.setVisibility(View.GONE);

                        String url = adapter.preferences.getString("BASE_URL", "") + adapter.items.get(position).bigPreview;

                        // Preload the interstitial(s) configured for animated backgrounds
                        if (adapter.preferences.getString("AnimatedBgFull", "none").equals("admob")) {
                            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                        } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("fb")) {
                            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
                        } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("adx")) {
                            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
                        } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("ad-adx")) {
                            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
                        } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("both")) {
                            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
                        } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("tripple")) {
                            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
                            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
                        }

                        String dirPath = pathBuilder.toString();

                        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(url, dirPath, gifName);
                        builder.tag = "downloadTest";
                        // MEDIUM priority sits below the IMMEDIATE used for the two preview files
                        // queued around it.
                        builder.priority = Priority.MEDIUM;
                        DownloadRequest downloadRequest = new DownloadRequest<>(builder);
                        downloadRequest.progressListener = new ProgressListener() {

                            @Override
                            public void onBytesProgress(long bytesDownloaded, long totalBytes) {
                                // A non-positive total means the length is unknown, so the bar is
                                // left as is and no division by zero happens. Multiplying in long
                                // before dividing keeps precision: 512 of 2048 bytes gives 51200 /
                                // 2048 = 25.
                                if (totalBytes > 0) {
                                    int progress = (int) ((bytesDownloaded * 100L) / totalBytes);
                                    holder.progressBar.setProgress(progress);
                                }
                            }
                        };
                        downloadRequest.downloadListener = new RequestCallback() {

                            @Override
                            public void onComplete() {

                                holder.progressBar.setVisibility(View.GONE);
                                holder.container.setVisibility(View.GONE);
                                // Marking the item lets the rebind hide its overlay for good. The
                                // flag is cleared after the rebind call, and rotateAds runs last,
                                // so the configured interstitial is scheduled once the download
                                // ends.
                                adapter.items.get(position).downloaded = true;
                                adapter.notifyDataSetChanged();
                                adapter.downloading = false;

                                GifBackgroundAdapter.rotateAds(adapter);
                            }

                            @Override
                            public void onError(ANError error) {

                                // On failure the item is not marked downloaded, so its container
                                // shows again the next time the row is bound and a tap retries.
                                // The flag is still cleared and ads still rotate.
                                holder.progressBar.setVisibility(View.GONE);
                                holder.container.setVisibility(View.GONE);
                                adapter.downloading = false;
                                GifBackgroundAdapter.rotateAds(adapter);
                            }
                        };
                        DownloadManager.getInstance().addRequest(downloadRequest);
                    } else {
                        // When the GIF is already present, its full path is written synchronously
                        // under "simple_gif_bg" and the activity returns RESULT_OK and finishes.
                        // The code after this branch still runs, so the small preview can be
                        // queued even then.
                        adapter.editor.putString("simple_gif_bg", pathBuilder.toString() + gifName).commit();
                        adapter.activity.setResult(Activity.RESULT_OK);
                        adapter.activity.finish();
                        adapter.notifyDataSetChanged();
                    }

                    // This follows the same pattern as the gifFile download above, for
                    // smallPreview.
                    String previewName = adapter.items.get(position).smallPreview.replace("Animated", "");
                    File previewFile = new File(pathBuilder.toString(), previewName);

                    if (!previewFile.exists()) {
                        String url = adapter.preferences.getString("BASE_URL", "") + adapter.items.get(position).smallPreview;
                        String dirPath = pathBuilder.toString();

                        DownloadRequest.DownloadRequestBuilder builder = new DownloadRequest.DownloadRequestBuilder<>(url, dirPath, previewName);
                        builder.tag = "downloadTest";
                        builder.priority = Priority.IMMEDIATE;
                        DownloadRequest downloadRequest = new DownloadRequest<>(builder);

                        downloadRequest.progressListener = new ProgressListener() {
                            @Override
                            public void onBytesProgress(long bytesDownloaded, long totalBytes) {

                            }
                        };
                        downloadRequest.downloadListener = new RequestCallback() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(ANError error) {

                            }
                        };

                        DownloadManager.getInstance().addRequest(downloadRequest);
                    }
                }

                @Override
                public void onResult(boolean granted) {

                }

            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            // The toast shows whenever the shared flag is set, whichever row was tapped.
            Toast.makeText(adapter.activity, "Download In Progress!", Toast.LENGTH_SHORT).show();
        }
    }
}
