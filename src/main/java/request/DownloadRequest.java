package request;

import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ResponseType;
import com.androidnetworking.error.ANError;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;

/**
 * One request for DownloadManager. With a folder and file name it downloads the URL into that
 * file; with only a URL it fetches the body. Listeners are set on the fields before the request is
 * added, and are always called on the main thread.
 */
public class DownloadRequest<T> {

    /**
     * Holds the URL, the target and the queue settings until the request is built from it.
     */
    public static class DownloadRequestBuilder<T> {
        public final String url;
        public String dirPath;
        public String fileName;
        public Priority priority = Priority.MEDIUM;
        public Object tag;

        public DownloadRequestBuilder(String url) {
            this.url = url;
        }

        public DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }

    public static class Builder<T> extends DownloadRequestBuilder<T> {

        public Builder(String url) {
            super(url);
        }

        public Builder(String url, String dirPath, String fileName) {
            super(url, dirPath, fileName);
        }
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String url;
    public final String dirPath;
    public final String fileName;
    public final Priority priority;
    public final Object tag;
    public ResponseType responseType;
    public int sequence;

    public ProgressListener progressListener;
    public RequestCallback downloadListener;

    public DownloadRequest(DownloadRequestBuilder<T> builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        priority = builder.priority;
        tag = builder.tag;
    }

    public boolean isDownload() {
        return dirPath != null && fileName != null;
    }

    public void deliverProgress(final long bytesDownloaded, final long totalBytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ProgressListener listener = progressListener;
                if (listener != null) listener.onBytesProgress(bytesDownloaded, totalBytes);
            }
        });
    }

    public void deliverComplete() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestCallback listener = downloadListener;
                if (listener != null) listener.onComplete();
            }
        });
    }

    public void deliverError(final ANError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestCallback listener = downloadListener;
                if (listener != null) listener.onError(error);
            }
        });
    }
}
