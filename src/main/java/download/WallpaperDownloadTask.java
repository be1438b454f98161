package download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Downloads each URL of the list into savePath, under the last part of its URL, and reports
 * whether all of them arrived. A cancelled task reports false.
 */
public class WallpaperDownloadTask extends AsyncTask<List, Void, Boolean> {

    public interface DownloadListener {
        void onDownloadFinished(boolean result);
    }

    public final Context context;
    public final DownloadListener listener;
    public final SharedPreferences prefs;
    public final String savePath;

    public WallpaperDownloadTask(Context context, DownloadListener listener, SharedPreferences prefs, String savePath) {
        this.context = context;
        this.listener = listener;
        this.prefs = prefs;
        this.savePath = savePath;
    }

    @Override
    public Boolean doInBackground(List... lists) {
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            for (Object item : lists[0]) {
                String url = String.valueOf(item);
                File file = new File(savePath + url.substring(url.lastIndexOf("/") + 1));
                URLConnection connection = new URL(url).openConnection();
                connection.connect();
                InputStream input = new BufferedInputStream(connection.getInputStream());
                OutputStream output = null;
                try {
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        if (isCancelled()) {
                            return false;
                        }
                        output.write(buffer, 0, count);
                    }
                } finally {
                    if (output != null) output.close();
                    input.close();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        listener.onDownloadFinished(result);
    }

    @Override
    public void onCancelled(Boolean result) {
        listener.onDownloadFinished(false);
    }
}
