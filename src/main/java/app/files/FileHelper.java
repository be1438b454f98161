package app.files;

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
}
