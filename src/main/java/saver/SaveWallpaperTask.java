/*
 * Runs in the background and copies the file at the first path into the folder named by the
 * "saveWallpapers" preference, keeping its file name. It then adds a media store row for the copy.
 * onPostExecute runs on the main thread, clears the preview activity's isSaving flag and shows a
 * toast for the result.
 */
package saver;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;

import java.io.File;

import app.wallpaper.PreviewActivityListener;

/**
 * Copies a wallpaper file into the "saveWallpapers" folder, registers it with the media store and
 * lets the preview screen leave again once done.
 */
public class SaveWallpaperTask extends AsyncTask<String, Void, Boolean> {
    public final Context context;
    public final PreviewActivityListener listener;
    public final SharedPreferences prefs;

    public SaveWallpaperTask(Context context, PreviewActivityListener listener, SharedPreferences prefs) {
        this.context = context;
        this.listener = listener;
        this.prefs = prefs;
    }

    @Override
    public Boolean doInBackground(String... paths) {
        try {
            String path = paths[0];
            // If the preference is unset, new File(null) throws a NullPointerException. The outer
            // catch turns it into false.
            File dir = new File(prefs.getString("saveWallpapers", null));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the text after the last "/", so "/a/b/pic.jpg" gives "pic.jpg". A path
            // with no "/" gives index -1 + 1 = 0, which keeps the whole string.
            File saved = new File(dir, path.substring(path.lastIndexOf("/") + 1));
            WallpaperUtils.copyFile(new File(path), saved);
            // Success is judged only by the target existing after the copy.
            if (!saved.exists()) {
                return false;
            }
            // A media store failure is swallowed. The result stays true because the file itself is
            // on disk.
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, saved.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception ignored) {
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // The flag is cleared whatever the outcome, so a failed save still lets another save
        // start.
        listener.activity.isSaving = false;
        Toast.makeText(context, result ? "Wallpaper Saved Successfully!" : "Sorry Wallpaper not Saved!", Toast.LENGTH_SHORT).show();
    }
}
