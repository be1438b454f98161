/*
 * Runs download and fetch requests on a pool of three threads and reports each outcome back
 * through the request's own deliver methods. addRequest stamps a sequence number and wraps the
 * request in a RequestRunnable, whose compareTo orders the pool's waiting queue. On a worker
 * thread, run picks download or fetch, both of which connect through open, then calls
 * deliverComplete, or deliverError on any exception. getInstance lazily creates one shared
 * manager.
 */
package app.queue;

import com.androidnetworking.common.ResponseType;
import com.androidnetworking.error.ANError;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import request.DownloadRequest;

/**
 * Runs DownloadRequests over HttpURLConnection on a small thread pool. Waiting requests start in
 * priority order (IMMEDIATE first), then in the order they were added.
 */
public class DownloadManager {

    public static DownloadManager instance;

    /**
     * Each addRequest takes the next value, so a later request gets a larger sequence and loses
     * priority ties.
     */
    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    /**
     * Core and maximum size are both 3, so at most three requests run at once. ThreadPoolExecutor
     * hands a task straight to a new thread while fewer than three are running, so the ordering
     * only applies once all three are busy. The queue is unbounded, so execute never rejects. It
     * sorts by casting tasks to Comparable, so tasks must be added with execute and not submit,
     * which would wrap them in a non-comparable Future.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    public DownloadManager() {
        // Idle threads end after a minute, so the pool does not hold the process open.
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadRequest addRequest(DownloadRequest request) {
        // Set before execute, because compareTo reads it as soon as the task is queued.
        request.sequence = sequenceGenerator.incrementAndGet();
        executor.execute(new RequestRunnable(request));
        return request;
    }

    public static class RequestRunnable implements Runnable, Comparable<RequestRunnable> {
        public final DownloadRequest request;

        public RequestRunnable(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(RequestRunnable other) {
            // The higher ordinal sorts first: with ordinals 0 here and 2 in other, the result is
            // 2, so this request waits. On a tie, sequences 5 and 7 give -2, so the one added
            // earlier runs first.
            int byPriority = other.request.priority.ordinal() - request.priority.ordinal();
            return byPriority != 0 ? byPriority : request.sequence - other.request.sequence;
        }

        @Override
        public void run() {
            // Any exception from download, fetch or deliverComplete itself is wrapped in ANError
            // and sent to deliverError.
            try {
                if (request.isDownload()) {
                    download();
                } else {
                    fetch();
                }
                request.deliverComplete();
            } catch (Exception e) {
                request.deliverError(new ANError(e));
            }
        }

        public HttpURLConnection open() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // getResponseCode sends the request, so the 20 s timeouts apply here. Codes from 400
            // up disconnect and become an IOException.
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            return connection;
        }

        /**
         * Writes the body into dirPath/fileName, creating the folder. A failed download removes
         * the partial file, so callers that skip existing files try again next time.
         */
        public void download() throws IOException {
            HttpURLConnection connection = open();
            File dir = new File(request.dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(dir, request.fileName);
            // -1 when the server sends no length, so deliverProgress may get a total of -1.
            long total = connection.getContentLengthLong();
            long done = 0;
            boolean finished = false;
            InputStream in = connection.getInputStream();
            OutputStream out;
            // If the file cannot be opened, the input and connection are released before
            // rethrowing; no partial file exists yet to delete.
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                try {
                    in.close();
                } finally {
                    connection.disconnect();
                }
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Called on the pool thread after each chunk of at most 8192 bytes, with the
                    // running byte count.
                    request.deliverProgress(done, total);
                }
                finished = true;
            } finally {
                out.close();
                in.close();
                connection.disconnect();
                if (!finished) {
                    target.delete();
                }
            }
        }

        /**
         * Reads the whole body; a JSON array response must parse as one to count as success.
         */
        public void fetch() throws Exception {
            HttpURLConnection connection = open();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            } finally {
                in.close();
                connection.disconnect();
            }
            // The body is fully buffered in memory and decoded as UTF-8 after the connection
            // closes.
            String text = body.toString("UTF-8");
            if (request.responseType == ResponseType.JSON_ARRAY) {
                // The parsed array is discarded; a malformed body throws JSONException, which run
                // reports through deliverError.
                new JSONArray(text);
            }
        }
    }
}
