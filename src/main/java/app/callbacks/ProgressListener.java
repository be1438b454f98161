/*
 * Receives byte-count progress as a progress value and a total.
 */
package app.callbacks;

public interface ProgressListener {
    void onBytesProgress(long progress, long total);
}
