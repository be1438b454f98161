/*
 * Single-method callback that receives a Progress object from the downloader library.
 */
package app.data;

import com.downloader.Progress;

public interface ProgressCallback {
    void onProgress(Progress progress);
}
