/*
 * Opens the network connection for one download task. connect applies the task's read and connect
 * timeouts, a Range header so a transfer can resume, and a User-Agent, and then connects.
 * getResponseCode reads the HTTP status once connected, and clone returns a fresh, unconnected
 * instance.
 */
package app.download;

import app.core.DownloadSettings;
import download.DownloadTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class HttpConnection implements HttpConnector {

    public URLConnection connection;

    public HttpConnection() {
    }

    public void connect(DownloadTask request) throws IOException {
        URL url = new URL(request.baseDir);
        connection = url.openConnection();
        connection.setReadTimeout(request.readTimeout);
        connection.setConnectTimeout(request.connectTimeout);
        // Asks for everything from startOffset to the end, e.g. offset 1024 gives "bytes=1024-".
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale.
        String rangeHeader = String.format(Locale.ENGLISH, "bytes=%d-", request.startOffset);
        connection.addRequestProperty("Range", rangeHeader);
        URLConnection urlConnection = this.connection;
        // Here the task's redirectedUrl field holds the user agent. When it is null it is filled
        // from the shared settings, which fall back to a fixed default set once under a lock on
        // DownloadSettings.
        if (request.redirectedUrl == null) {
            DownloadSettings settings = DownloadSettings.instance;
            if (settings.userAgent == null) {
                synchronized (DownloadSettings.class) {
                    if (settings.userAgent == null) {
                        settings.userAgent = "PRDownloader";
                    }
                }
            }
            request.redirectedUrl = settings.userAgent;
        }
        urlConnection.addRequestProperty("User-Agent", request.redirectedUrl);
        this.connection.connect();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new HttpConnection();
    }

    public int getResponseCode() throws IOException {
        int responseCode = 0;
        URLConnection urlConnection = this.connection;
        // Gives 0 for a non-HTTP connection, or when called before connect while connection is
        // still null.
        if (urlConnection instanceof HttpURLConnection) {
            responseCode = ((HttpURLConnection) urlConnection).getResponseCode();
        }
        return responseCode;
    }
}
