/*
 * Handles a tap on one row of the animation list. Row 0 resets the stored animation_path to empty;
 * any other row asks for write-storage permission and, once allowed, either selects an animation
 * folder that already exists or downloads the row's zip archive, showing its progress on the row's
 * circular bar. When the download finishes it stores the path, has the adapter unpack and delete
 * the archive, and shows a full-screen ad. All shared state lives in the adapter: its item list,
 * animation directory and preferences editor.
 */
package app.ui;

import android.view.View;

import com.downloader.Progress;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.data.CancelListener;
import app.data.GroupedItems;
import app.data.ItemCallback;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import text.MediaNameUtil;
import app.util2.PathConfig;
import download.DownloadRequest;
import download.DownloadTask;

import java.io.File;

public class AnimationApplyClickListener implements View.OnClickListener {
  public final AnimationListAdapter holder;
  public final int position;
  public final AnimationListAdapter.AnimationViewHolder viewHolder;

  public AnimationApplyClickListener(
    AnimationListAdapter animationListAdapter,
    int position,
    AnimationListAdapter.AnimationViewHolder viewHolder
  ) {
    this.holder = animationListAdapter;
    this.position = position;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View v) {
    KeyboardImageHelper.imageCallbackSet = true;
    // Row 0 needs no download: it stores an empty animation_path, commits, redraws every row and
    // calls EMyAppInputView.loadAnimation; any exception is swallowed.
    if (position == 0) {
      try {
        holder.editor.putString("animation_path", "");
        holder.editor.commit();
        holder.notifyDataSetChanged();
        EMyAppInputView.loadAnimation();
      } catch (Exception e) {
      }
    } else {
      // Only onAllowed does any work; onResult is empty, so nothing here reacts to its granted
      // flag.
      PermissionRequester.requestPermissions(0, holder.activity, new PermissionRequester.PermissionCallback() {
        @Override
        public void onResult(boolean granted) {
        }

        @Override
        public void onAllowed() {
          if (!holder.animationDir.exists()) {
            holder.animationDir.mkdir();
          }
          StringBuilder path = new StringBuilder();
          path.append(PathConfig.getAnimationFilePath());
          String url = holder.items.get(position).downloadUrl;
          // Takes the text from the last '/' up to the last '.', keeping the slash: a downloadUrl
          // ending in "/anims/cat.zip" gives "/cat", so path becomes the animation file path
          // followed by "/cat". A URL whose last '.' comes before its last '/' makes substring
          // throw.
          String name = url.substring(holder.items.get(position).downloadUrl.lastIndexOf('/'),
            holder.items.get(position).downloadUrl.lastIndexOf('.'));
          path.append(name);
          // Anything already at that path counts as downloaded, so the row is selected at once
          // with no download and no ad.
          if (new File(path.toString()).exists()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            holder.editor.putString("animation_path", path.toString());
            holder.editor.commit();
            holder.notifyDataSetChanged();
            EMyAppInputView.loadAnimation();
          } else {
            viewHolder.progressBar.setVisibility(View.VISIBLE);

            String url2 = holder.items.get(position).downloadUrl;
            String path2 = holder.animationDir.getAbsolutePath();
            // The archive is saved in the animation directory under a name built from name and
            // ".zip".
            String name2 = MediaNameUtil.concat(name, ".zip");
            DownloadRequest request = new DownloadRequest(url2, path2, name2);
            DownloadTask downloadTask = new DownloadTask(request);
            // Stored in pauseHandler but typed StartListener; its onStart preloads the full-screen
            // ads of the configured mode.
            downloadTask.pauseHandler = new StartListener() {
              @Override
              public void onStart() {
                AnimationListAdapter.showNextFullAd(holder);
              }
            };
            downloadTask.pauseListener = new PauseCallback() {
              @Override
              public void onPause() {
              }
            };
            downloadTask.cancelListener = new CancelListener() {
              @Override
              public void onCancel() {
              }
            };
            downloadTask.progressListener = new ProgressCallback() {
              @Override
              public void onProgress(Progress progress) {
                // Multiplies before dividing so integer division still yields a percentage: 512 of
                // 2048 bytes gives 51200 / 2048 = 25.
                viewHolder.progressBar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
              }
            };
            downloadTask.start(new ItemCallback() {
              @Override
              public void onReady() {
                // The folder path, not the archive path, is stored, and it is committed before
                // deleteAnimation unpacks the archive and redraws the list.
                holder.editor.putString("animation_path", path.toString());
                holder.editor.commit();
                viewHolder.downloadButton.setVisibility(View.GONE);
                // deleteAnimation finds the archive by the item's name plus ".zip", so that name
                // must equal the URL's file name without extension or unpacking and removal miss
                // it.
                holder.deleteAnimation(viewHolder, position);
                AnimationListAdapter.showFullAd(holder);
              }

              @Override
              public void onResult(GroupedItems groupedItems) {
                // This callback shows a full-screen ad as well but leaves the stored path
                // untouched.
                AnimationListAdapter.showFullAd(holder);
              }
            });
          }
        }
      }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
  }
}
