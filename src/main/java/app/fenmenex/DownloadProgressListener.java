/*
 * Moves a pack row's progress bar as download progress events arrive. Updates stop once the file
 * at the shared path exists. The path is a StringBuilder that is read on every event, so later
 * edits to it are seen here.
 */
package app.fenmenex;

import android.annotation.SuppressLint;

import app.data.ProgressCallback;
import com.downloader.Progress;

import java.io.File;
import android.view.View;

public class DownloadProgressListener implements ProgressCallback {

        public final StringBuilder path;
        public final EmojiPackAdapter.PackViewHolder holder;

        public DownloadProgressListener(EmojiPackAdapter owner,
                                 StringBuilder path,
                                 EmojiPackAdapter.PackViewHolder holder) {
            this.path = path;
            this.holder = holder;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public void onProgress(Progress progress) {
            if (!new File(this.path.toString()).exists()) {
                // Percent is current × 100 / total, so 512 of 2048 bytes gives 25. Both counts are
                // cast to int first, so sizes above Integer.MAX_VALUE bytes wrap. A total of 0
                // makes the float division give NaN or infinity before the int cast.
                int percent = (int) ((int) progress.currentBytes * 100.0F / (int) progress.totalBytes);
                this.holder.downloadProgress.setProgress(percent);
                // At 100 the bar hides.
                if (percent == 100) {
                    this.holder.downloadProgress.setVisibility(View.GONE);
                }
            }
        }
}
