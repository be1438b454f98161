/*
 * Handles a tap on a GIF tile. Once storage write permission is granted, it saves the GIF as the
 * chosen background in preferences. It then fetches the GIF, a big preview and a small preview
 * into the DIYGIFBackground folder under the main path, and each file is downloaded through
 * DownloadManager only if it is not already on disk. The local paths are written to preferences
 * before the downloads finish. When the big preview completes, it is loaded into the activity, the
 * tiles are refreshed and GifBackgroundAdapter.showAd runs. The adapter's activity must be an
 * EAppDiyActivity.
 */
package app.diy;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.diy.ui.BackgroundFragment;
import request.DownloadRequest;
import app.queue.DownloadManager;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import app.util2.PathConfig;

import java.io.File;

public class GifBackgroundClickListener implements View.OnClickListener {

    public final GifBackgroundAdapter adapter;
    /**
     * The position and holder are captured at bind time, so each listener belongs to one tile.
     */
    public final int position;
    public final GifBackgroundAdapter.GifViewHolder holder;

    public GifBackgroundClickListener(GifBackgroundAdapter adapter, int position, GifBackgroundAdapter.GifViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // All the work runs in onAllowed; onResult does nothing.
        PermissionRequester.requestPermissions(
                0,
                adapter.activity,
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onAllowed() {
                        // Marks the GIF background as chosen and the static background as not
                        // chosen. The saved gif_name_tmp is what the adapter compares to draw the
                        // selection mark.
                        adapter.prefsEditor.putBoolean("gif_select", true);
                        adapter.prefsEditor.putBoolean("bg_select", false);
                        adapter.prefsEditor.putString("gif_name_tmp", adapter.items.get(position).name);
                        adapter.prefsEditor.putString("from_bg", "sdcard");
                        adapter.prefsEditor.commit();
                        GifBackgroundAdapter gifBackgroundAdapter = adapter;
                        String folderName = "DIYGIFBackground";
                        StringBuilder dirBuilder = new StringBuilder();
                        dirBuilder.append(PathConfig.getMainPath());
                        dirBuilder.append(folderName);
                        gifBackgroundAdapter.gifDir = new File(dirBuilder.toString());
                        adapter.gifDir.mkdirs();
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // Removing "Animated" turns the remote path into the local name; for
                        // example "Animated/a.gif" becomes "/a.gif".
                        String fileName = adapter.items.get(position).gifFile.replace("Animated", "");
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(PathConfig.getMainPath());
                        pathBuilder.append(folderName);
                        File mainPathFrame = new File(pathBuilder.toString());
                        mainPathFrame.mkdir();
                        // File treats that name as a child of the folder, while the string below
                        // becomes the folder path with the name appended.
                        File file = new File(pathBuilder.toString(), fileName);
                        pathBuilder.append(fileName);
                        // Saved before the download starts, so the onError check below can tell
                        // whether this GIF is still the chosen one.
                        adapter.prefsEditor.putString("gif_bg_image", pathBuilder.toString());
                        adapter.prefsEditor.commit();
                        // Download target folder with a trailing slash. File names passed with it
                        // have "/" removed, so "/a.gif" is saved as "a.gif" inside it.
                        String path = PathConfig.getMainPath() + folderName + '/';
                        KeyboardImageHelper.imageCallbackSet = true;
                        // A file already on disk is reused, not downloaded again.
                        if (!file.exists()) {
                            String imageUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).gifFile;
                            String fileName1 = fileName.replace("/", "");
                            DownloadRequest.Builder gifBuilder = new DownloadRequest.Builder<>(imageUrl, path, fileName1);
                            gifBuilder.tag = "downloadTest";
                            // The GIF and the small preview get IMMEDIATE priority; the big
                            // preview gets MEDIUM.
                            gifBuilder.priority = Priority.IMMEDIATE;
                            DownloadRequest gifRequest = new DownloadRequest<>(gifBuilder);
                            // The GIF download reports only failure back. The tile's progress
                            // bar follows only the big preview download.
                            gifRequest.progressListener = new ProgressListener() {
                                @Override
                                public void onBytesProgress(long bytesDownloaded, long totalBytes) {
                                }
                            };
                            gifRequest.downloadListener = new RequestCallback() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Drop the choice only if it still points at this GIF.
                                    if (pathBuilder.toString().equals(adapter.prefs.getString("gif_bg_image", ""))) {
                                        adapter.prefsEditor.putBoolean("gif_select", false);
                                        adapter.prefsEditor.remove("gif_bg_image");
                                        adapter.prefsEditor.commit();
                                    }
                                    // The toast shows even when another GIF has already replaced
                                    // this choice.
                                    Toast.makeText(adapter.activity, "GIF download failed", Toast.LENGTH_SHORT).show();
                                }
                            };
                            DownloadManager.getInstance().addRequest(gifRequest);
                        }
                        // The same "Animated" removal gives the big preview's local name.
                        String bigImage = adapter.items.get(position).bigPreview.replace("Animated", "");
                        adapter.bgImagePath = PathConfig.getMainPath() + "DIYGIFBackground" + bigImage;
                        File file2 = new File(PathConfig.getMainPath() + "DIYGIFBackground", bigImage);
                        // Both keys get the local path before the download, so they are set even
                        // while the file is still arriving.
                        adapter.prefsEditor.putString("keyboard_gif_bigPreview", adapter.bgImagePath);
                        adapter.prefsEditor.putString("bg_bitmap_tmp", adapter.bgImagePath);
                        adapter.prefsEditor.commit();
                        if (!file2.exists()) {
                            StringBuilder bigUrlBuilder = new StringBuilder().append(adapter.prefs.getString("BASE_URL", ""));
                            bigUrlBuilder.append(adapter.items.get(position).bigPreview);
                            // Preloads full-screen ads for each network the current mode may pick,
                            // so showAd has them ready after the download. "ad-adx" preloads AdMob
                            // and Adx, "both" preloads AdMob and Facebook, and "tripple" preloads
                            // all three.
                            if (adapter.prefs.getString("AnimatedBgFull", "none").equals("admob")) {
                                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                            } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("fb")) {
                                adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
                            } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("adx")) {
                                adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
                            } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("ad-adx")) {
                                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                                adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
                            } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("both")) {
                                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                                adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
                            } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("tripple")) {
                                adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
                                adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
                                adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
                            }
                            String imageUrl3 = bigUrlBuilder.toString();
                            String filePath = path;
                            String fileName3 = bigImage.replace("/", "");
                            DownloadRequest.Builder bigBuilder = new DownloadRequest.Builder<>(imageUrl3, filePath, fileName3);
                            bigBuilder.tag = "downloadTest";
                            bigBuilder.priority = Priority.MEDIUM;
                            DownloadRequest bigRequest = new DownloadRequest<>(bigBuilder);
                            bigRequest.progressListener = new ProgressListener() {
                                @Override
                                public void onBytesProgress(long bytesDownloaded, long totalBytes) {
                                    // Updates with no known size are skipped, which avoids
                                    // dividing by zero. For example, 512 of 2048 bytes gives 51200
                                    // / 2048 = 25 percent, and the long arithmetic keeps large
                                    // sizes from overflowing.
                                    if (totalBytes > 0) {
                                        holder.progressBar.setProgress((int) ((bytesDownloaded * 100) / totalBytes));
                                    }
                                }
                            };
                            bigRequest.downloadListener = new RequestCallback() {
                                @Override
                                public void onComplete() {
                                    ((EAppDiyActivity) adapter.activity).loadPreviewImage(adapter.bgImagePath);
                                    holder.progressBar.setVisibility(View.GONE);
                                    PathConfig.storageChecked = true;
                                    // Redraws the tiles so the selection mark moves to this GIF.
                                    adapter.notifyDataSetChanged();
                                    GifBackgroundAdapter.showAd(adapter);
                                }

                                @Override
                                public void onError(ANError anError) {
                                    holder.progressBar.setVisibility(View.GONE);
                                    // A failed download still ends with an ad.
                                    GifBackgroundAdapter.showAd(adapter);
                                }
                            };
                            DownloadManager.getInstance().addRequest(bigRequest);
                        } else {
                            ((EAppDiyActivity) adapter.activity).loadPreviewImage(adapter.bgImagePath);
                            holder.progressBar.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            PathConfig.storageChecked = true;
                        }
                        String smallFileName = adapter.items.get(position).smallPreview.replace("Animated", "");
                        // The local path of the small preview is saved whether or not it is
                        // downloaded.
                        adapter.prefsEditor.putString("keyboard_gif_smallPreview", PathConfig.getMainPath() + "DIYGIFBackground" + smallFileName);
                        adapter.prefsEditor.commit();
                        File file3 = new File(PathConfig.getMainPath() + "DIYGIFBackground", smallFileName);
                        // Fetched only when missing; its callbacks ignore both the result and the
                        // progress.
                        if (!file3.exists()) {
                            String imageUrl4 = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).smallPreview;
                            String fileName4 = smallFileName.replace("/", "");
                            DownloadRequest.Builder smallBuilder = new DownloadRequest.Builder<>(imageUrl4, path, fileName4);
                            smallBuilder.tag = "downloadTest";
                            smallBuilder.priority = Priority.IMMEDIATE;
                            DownloadRequest smallRequest = new DownloadRequest<>(smallBuilder);
                            smallRequest.progressListener = new ProgressListener() {
                                @Override
                                public void onBytesProgress(long bytesDownloaded, long totalBytes) {
                                }
                            };
                            smallRequest.downloadListener = new RequestCallback() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(ANError anError) {
                                }
                            };
                            DownloadManager.getInstance().addRequest(smallRequest);
                        }
                        // Clears the static background's chosen name, so that list no longer marks
                        // an item.
                        EAppDiyActivity.instance.putStringPref("bg_name_tmp", "");
                        RecyclerView.Adapter backgroundAdapter = BackgroundFragment.adapter;
                        // BackgroundFragment.adapter can be null; when it is set, the list is
                        // refreshed so its mark is removed.
                        if (backgroundAdapter != null) {
                            backgroundAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResult(boolean granted) {

                    }
                },
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
        );
    }
}
