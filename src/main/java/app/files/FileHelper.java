package app.files;

import android.content.Context;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import java.io.File;

/**
 * Resolves app-relative paths such as "/themes/custom/0/preview.jpg" inside the app's files
 * directory.
 */
public class FileHelper {

    /**
     * The parent directories are created, so the returned file can be written straight away.
     */
    public static File getFile(String path) {
        File file = new File(EMyKeyboardApplication.appContext.getFilesDir(), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * The video that the live wallpaper plays; the wallpaper screens copy the chosen one here.
     */
    public static File getOutputFile(Context context) {
        File dir = new File(context.getFilesDir(), "wallpaper");
        dir.mkdirs();
        return new File(dir, "live_wallpaper.mp4");
    }
}
