/*
 * Handles a tap on a row's download icon with the same steps the thumbnail listener takes. Row 0
 * stores an empty animation path. Other rows select an animation already present, or download its
 * zip, unzip it via the adapter and select it. The path is committed to "animation_path_tmp"
 * before each refresh so the rebound rows show the new selection, and the activity preview is
 * updated through showSimAnim.
 */
package app.diy;

import android.view.View;

import app.data.CancelListener;
import app.data.GroupedItems;
import app.data.ItemCallback;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import app.util2.PathConfig;
import com.downloader.Progress;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import download.DownloadRequest;
import download.DownloadTask;
import text.MediaNameUtil;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {

    /**
     * Adapter, index and holder are fixed when the adapter binds the row.
     */
    public final AnimationListAdapter adapter;
    public final int position;
    public final AnimationListAdapter.ItemViewHolder holder;

    public DownloadClickListener(AnimationListAdapter adapter, int position, AnimationListAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View view) {
        final AnimationListAdapter listAdapter = this.adapter;
        final int itemPosition = this.position;
        final AnimationListAdapter.ItemViewHolder itemHolder = this.holder;
        // The shared static flag is set before any branch, so even the row-0 reset raises it.
        KeyboardImageHelper.imageCallbackSet = true;
        // Row 0 resets the choice instead of downloading.
        if (itemPosition == 0) {
            listAdapter.prefsEditor.putString("animation_path_tmp", "");
            listAdapter.prefsEditor.commit();
            listAdapter.notifyDataSetChanged();
            ((EAppDiyActivity) listAdapter.context).showSimAnim("");
            return;
        }
        // Everything after the permission request waits for onAllowed; a denial leaves the row
        // unchanged because onResult does nothing.
        PermissionRequester.requestPermissions(0, listAdapter.context, new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllowed() {
                if (!listAdapter.cacheDir.exists()) {
                    listAdapter.cacheDir.mkdir();
                }
                final StringBuilder sb = new StringBuilder();
                sb.append(PathConfig.getAnimationFilePath());
                String downloadUrl = listAdapter.items.get(itemPosition).downloadUrl;
                // Slices from the last slash (char 47) up to the last dot (char 46):
                // ".../files/heart.zip" yields "/heart", which is appended to the animation folder
                // path.
                final String substring = downloadUrl.substring(listAdapter.items.get(itemPosition).downloadUrl.lastIndexOf(47), listAdapter.items.get(itemPosition).downloadUrl.lastIndexOf(46));
                sb.append(substring);
                // If the target already exists, nothing is fetched and the row is selected
                // immediately.
                if (new File(sb.toString()).exists()) {
                    itemHolder.progressBar.setVisibility(View.GONE);
                    listAdapter.prefsEditor.putString("animation_path_tmp", sb.toString());
                    listAdapter.prefsEditor.commit();
                    listAdapter.notifyDataSetChanged();
                    ((EAppDiyActivity) listAdapter.context).showSimAnim(sb.toString());
                    return;
                }
                itemHolder.progressBar.setVisibility(View.VISIBLE);
                // The download target file is cacheDir plus the same slice with ".zip" appended.
                DownloadRequest request = new DownloadRequest(listAdapter.items.get(itemPosition).downloadUrl, listAdapter.cacheDir.getAbsolutePath(), MediaNameUtil.concat(substring, ".zip"));
                DownloadTask download = new DownloadTask(request);
                // Only progress and the ready callback carry work; the other hooks are empty.
                download.pauseHandler = new StartListener() {
                    @Override
                    public void onStart() {
                    }
                };
                download.pauseListener = new PauseCallback() {
                    @Override
                    public void onPause() {
                    }
                };
                download.cancelListener = new CancelListener() {
                    @Override
                    public void onCancel() {
                    }
                };
                download.progressListener = new ProgressCallback() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Percentage from bytes, multiplied first so integer division does not
                        // drop to 0, e.g. 300 of 1200 bytes gives 25.
                        itemHolder.progressBar.setProgress((int) ((progress.currentBytes * 100) / progress.totalBytes));
                    }
                };
                download.start(new ItemCallback() {
                    @Override
                    public void onResult(GroupedItems result) {
                    }

                    @Override
                    public void onReady() {
                        // Stores the path first so that the refresh triggered inside unzipItem
                        // marks this row as selected.
                        itemHolder.downloadIcon.setVisibility(View.GONE);
                        listAdapter.prefsEditor.putString("animation_path_tmp", sb.toString());
                        listAdapter.prefsEditor.commit();
                        listAdapter.unzipItem(itemHolder, itemPosition);
                        ((EAppDiyActivity) listAdapter.context).showSimAnim(sb.toString());
                    }
                });
            }

            @Override
            public void onResult(boolean granted) {
            }
        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
