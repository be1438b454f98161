package app.download;

import download.DownloadTask;

import java.io.IOException;

/**
 * Opens the connection for a download task and reports the server's response code.
 */
public interface HttpConnector {
    void connect(DownloadTask request) throws IOException;

    int getResponseCode() throws IOException;
}
