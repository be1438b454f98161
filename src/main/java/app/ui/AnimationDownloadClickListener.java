/*
 * Handles a tap on a row's preview image in the animation list, running the same steps as
 * AnimationApplyClickListener. Row 0 clears the stored animation_path; any other row asks for
 * write-storage permission and then selects an existing animation folder, or downloads, unpacks
 * and selects the row's zip archive. The view holder shows the download progress, while the
 * adapter supplies the item list, target directory, preferences editor and ad helpers.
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

public class AnimationDownloadClickListener implements View.OnClickListener {
  public final AnimationListAdapter holder;
  public final int position;
  public final AnimationListAdapter.AnimationViewHolder viewHolder;

  public AnimationDownloadClickListener(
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
    // No file work for row 0: animation_path becomes empty and is committed, the list is redrawn
    // and the keyboard view's loadAnimation runs; a thrown exception is caught and ignored.
    if (position == 0) {
      try {
        holder.editor.putString("animation_path", "");
        holder.editor.commit();
        holder.notifyDataSetChanged();
        EMyAppInputView.loadAnimation();
      } catch (Exception e) {
      }
    } else {
      // Passes request code 0 and one permission; only the onAllowed branch carries on, and
      // onResult ignores its argument.
      PermissionRequester.requestPermissions(0, holder.activity, new PermissionRequester.PermissionCallback() {
        @Override
        public void onResult(boolean granted) {
        }

        @Override
        public void onAllowed() {
          // Makes the download target directory if absent; mkdir's result is not checked.
          if (!holder.animationDir.exists()) {
            holder.animationDir.mkdir();
          }
          StringBuilder path = new StringBuilder();
          path.append(PathConfig.getAnimationFilePath());
          String url = holder.items.get(position).downloadUrl;
          // name keeps the leading slash and drops the extension, so a downloadUrl ending in
          // "/files/snow.zip" gives "/snow" and path ends in "/snow"; with no '.' after the last
          // '/' this substring throws.
          String name = url.substring(holder.items.get(position).downloadUrl.lastIndexOf('/'),
            holder.items.get(position).downloadUrl.lastIndexOf('.'));
          path.append(name);
          // A file or folder already present at path is applied directly, skipping the download
          // and the ads.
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
            String name2 = MediaNameUtil.concat(name, ".zip");
            DownloadRequest request = new DownloadRequest(url2, path2, name2);
            DownloadTask downloadTask = new DownloadTask(request);
            // onStart only preloads the full-screen ads the configured mode uses.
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
                // Scales bytes to 0 to 100 before the cast: 300 of 1200 bytes gives 30000 / 1200 =
                // 25.
                viewHolder.progressBar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
              }
            };
            downloadTask.start(new ItemCallback() {
              @Override
              public void onReady() {
                // Stores the folder path computed before the download; deleteAnimation then
                // unpacks the archive, removes it and redraws the rows.
                holder.editor.putString("animation_path", path.toString());
                holder.editor.commit();
                viewHolder.downloadButton.setVisibility(View.GONE);
                // The archive is located by the item's name plus ".zip", which must match the file
                // name taken from the URL.
                holder.deleteAnimation(viewHolder, position);
                AnimationListAdapter.showFullAd(holder);
              }

              @Override
              public void onResult(GroupedItems groupedItems) {
                AnimationListAdapter.showFullAd(holder);
              }

            });
          }
        }
      }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
  }
}
