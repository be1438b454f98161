/*
 * Runs one download task on the calling thread, resuming from a leftover temp file when
 * DownloadSettings still holds a total length for the task id. It connects through HttpConnection,
 * checks the status code, streams the body into the temp file and renames it on success. The
 * task's status is checked between steps, so setting it to CANCELLED stops the work at the next
 * check. Progress and completion callbacks go to the shared serial executor instead of running on
 * the download thread.
 */
package app.core;

import com.downloader.Priority;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

import app.data.GroupedItems;
import app.download.HttpConnection;
import app.executor.DefaultExecutors;
import app.executor.ExecutorHolder;
import download.CompletionRunnable;
import download.DownloadTask;

/**
 * Downloads one task's URL into "name.temp" in its folder, then renames it to the file name.
 * Progress, start and completion are delivered on the serial executor; a failure goes to
 * DownloadTask.deliverError. A temp file left by a failed attempt is resumed from its length.
 */
public class DownloadRunnable implements Runnable {
    public static final int BUFFER_SIZE = 4096;

    public final Priority priority;
    public final int sequence;
    public final DownloadTask task;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
        this.priority = task.priority;
        this.sequence = task.sequence;
    }

    @Override
    public void run() {
        if (task.status == Status.CANCELLED) return;
        task.status = Status.RUNNING;
        final Executor callbacks = ((DefaultExecutors) ExecutorHolder.getInstance().executors).serialExecutor;
        DownloadSettings settings = DownloadSettings.instance;
        File file = new File(task.subDirectory, task.fileName);
        File tempFile = new File(task.subDirectory, task.fileName + ".temp");

        // Resumes only when both the stored total and the temp file exist; a 1000-byte temp file
        // with a stored total of 5000 gives startOffset 1000 and totalLength 5000.
        Long storedTotal = settings.getStore().get(task.taskId);
        if (storedTotal != null && tempFile.exists()) {
            task.startOffset = tempFile.length();
            task.totalLength = storedTotal;
        } else {
            // Without a stored total the temp file's length cannot be used, so the file is dropped
            // and the download starts from zero.
            tempFile.delete();
            task.startOffset = 0;
            task.totalLength = 0;
        }

        HttpConnection http = new HttpConnection();
        InputStream input = null;
        RandomAccessFile output = null;
        try {
            http.connect(task);
            if (task.status == Status.CANCELLED) return;
            int code = http.getResponseCode();
            // Any non-2xx reply drops the stored total and the temp file so the next attempt
            // starts over; the error carries the response headers and the error body.
            if (code < 200 || code >= 300) {
                GroupedItems error = new GroupedItems();
                error.groups = http.connection.getHeaderFields();
                error.title = readAll(((HttpURLConnection) http.connection).getErrorStream());
                settings.getStore().remove(task.taskId);
                tempFile.delete();
                task.deliverError(error);
                return;
            }
            // A server that ignores the Range header sends the whole file again.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                task.startOffset = 0;
                task.totalLength = 0;
            }
            // Only a fresh download takes its total from the response, so a 200 with 4000 bytes
            // gives 0 + 4000, while a resumed 206 keeps the stored total.
            if (task.totalLength == 0) {
                task.totalLength = task.startOffset + http.connection.getContentLengthLong();
            }
            // Stored before any byte is written, so a run that stops mid-copy can resume from the
            // temp file's length.
            settings.getStore().put(task.taskId, task.totalLength);
            task.pause();

            File parent = tempFile.getParentFile();
            if (parent != null) parent.mkdirs();
            output = new RandomAccessFile(tempFile, "rw");
            // setLength cuts off anything past the offset, so restarting at 0 over an old temp
            // file leaves no stale tail.
            output.setLength(task.startOffset);
            output.seek(task.startOffset);
            input = http.connection.getInputStream();

            long downloaded = task.startOffset;
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = input.read(buffer)) != -1) {
                // A cancel between chunks returns with the temp file and stored total kept, so a
                // later run resumes.
                if (task.status == Status.CANCELLED) return;
                output.write(buffer, 0, count);
                downloaded += count;
                final Progress progress = new Progress(downloaded, task.totalLength);
                callbacks.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (task.progressListener != null) task.progressListener.onProgress(progress);
                    }
                });
            }
            output.close();
            output = null;

            // Deletes any earlier file at the target so renameTo can take its name.
            file.delete();
            if (!tempFile.renameTo(file)) {
                throw new IOException("Could not rename " + tempFile + " to " + file);
            }
            settings.getStore().remove(task.taskId);
            task.status = Status.COMPLETED;
            callbacks.execute(new CompletionRunnable(task));
        } catch (IOException e) {
            GroupedItems error = new GroupedItems();
            error.title = e.toString();
            task.deliverError(error);
        } finally {
            closeQuietly(output);
            closeQuietly(input);
            if (http.connection instanceof HttpURLConnection) {
                ((HttpURLConnection) http.connection).disconnect();
            }
        }
    }

    public static String readAll(InputStream stream) throws IOException {
        // Returns null for a null stream; otherwise reads to the end, decodes as UTF-8 and closes
        // the stream even when reading fails.
        if (stream == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            stream.close();
        }
    }

    public static void closeQuietly(java.io.Closeable closeable) {
        // Close errors are dropped so cleanup in finally cannot replace the outcome already
        // reached.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
