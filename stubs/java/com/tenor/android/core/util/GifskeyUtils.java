// Stand-in for the Tenor Android SDK: file and size helpers for sharing GIFs (files go to <external files>/gifs/).
package com.tenor.android.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public abstract class GifskeyUtils {

    public static int dpToPx(Context context, float dp) {
        return AbstractUIUtils.dpToPx(context, dp);
    }

    /**
     * Creates a new empty file with the given extension in the gifs folder of the app's external
     * files (internal files when there is no external storage).
     */
    public static File makeDirectoryAndCreateFile(Context context, String extension) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "gifs");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new UncheckedIOException(new IOException("cannot create " + dir));
        }
        try {
            File file = File.createTempFile("gif_" + System.currentTimeMillis() + "_", extension, dir);
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
