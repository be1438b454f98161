/*
 * Receives transfer progress: current and total bytes, speed, and completion.
 */
package app.callbacks;

public interface TransferListener {
    void onProgress(long currentBytes, long totalBytes, long speed, boolean isFinished);
}
