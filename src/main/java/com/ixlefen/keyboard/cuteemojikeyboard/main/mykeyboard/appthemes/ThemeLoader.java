/*
 * Base for theme loaders that list, apply and render installed keyboard themes, with shared
 * helpers that read bytes, JSON and drawables from a ThemeSource. FileThemeSource resolves entries
 * against a folder on disk. The constructor sorts the standard density buckets by closeness to the
 * device's density. findDrawable walks that order and hands the first existing entry to
 * loadDrawableAtDensity, which decodes it at that bucket's density. Subclasses supply
 * getInstalledThemes, applyTheme and getThemeImage.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.DownloadRunnable;
import pl.droidsonroids.gif.GifDrawable;
import theme.KeyboardTheme;

public abstract class ThemeLoader {
    public final Context context;

    public final List<Integer> densities;

    public final List<ThemeLoader.ThemeChangeListener> listeners = new ArrayList<ThemeLoader.ThemeChangeListener>();

    public interface ThemeLoadCallback {
    }

    public interface ThemeChangeListener {
        void onThemesChanged();
    }

    /**
     * Orders densities so an exact match to the device comes first, then larger ones from nearest
     * up, then smaller ones from nearest down.
     */
    public static class DensityComparator implements Comparator<Integer> {
        public final int density;

        public DensityComparator(Context context) {
            this.density = context.getResources().getDisplayMetrics().densityDpi;
        }

        @Override
        public int compare(Integer d1, Integer d2) {
            if (d1.equals(d2)) {
                return 0;
            }
            // return the density that is closer to the device's, preferring
            // larger ones
            d1 -= density;
            d2 -= density;
            // After subtracting the device density, zero wins outright. Two offsets on the same
            // side compare by distance, and on opposite sides the positive, larger one wins. For a
            // 320 dpi device, 240 versus 480 gives -80 versus 160, so 480 sorts first.
            if (d1 == 0 || (d2 != 0 && (Math.signum(d1) == Math.signum(d2) ? Math.abs(d1) < Math.abs(d2) : d1 > d2))) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public static abstract class ThemeSource {
        public final String basePath;

        public ThemeSource(String basePath) {
            this.basePath = basePath;
        }

        /**
         * @return The base path that is prepended to image requests.
         */
        public String getBasePath() {
            return basePath;
        }

        /**
         * @return a URI representation of the given entry.
         */
        public abstract Uri getUri(String relativePath);

        /**
         * @param relativePath a file location relative to the base path.
         * @return whether the entry exists in the source.
         */
        public abstract boolean exists2(String relativePath);

        /**
         * Opens an {@link InputStream} for the specified {@code relativePath}.
         *
         * @param relativePath the file location relative to the base path.
         */
        public abstract InputStream openStream(String relativePath) throws IOException;
    }

    /**
     * An entry point to access a theme implementation represented as a folder on the file system.
     */
    public static class FileThemeSource extends ThemeSource {
        public FileThemeSource(String basePath) {
            super(basePath);
        }

        @Override
        public Uri getUri(final String relativePath) {
            // The base path and relative path are appended without re-encoding, and the resulting
            // URI is what the "Missing" error messages report.
            return Uri.parse("file://").buildUpon().appendEncodedPath(basePath).appendEncodedPath(relativePath).build();
        }

        @Override
        public boolean exists2(String relativePath) {
            return new File(basePath, relativePath).exists();
        }

        @Override
        public InputStream openStream(String relativePath) throws IOException {
            return new FileInputStream(new File(basePath, relativePath));
        }
    }

    /**
     * Turns a read failure into an unchecked exception that names the missing entry's URI.
     */
    public static byte[] loadBytes(final ThemeSource source, final String relativePath) {
        try {
            return readBytes(source, relativePath);
        } catch (IOException e) {
            throw new RuntimeException("Missing " + source.getUri(relativePath));
        }
    }

    /**
     * Copies the stream one byte at a time through a buffer and closes the source stream whether
     * or not the copy succeeds.
     */
    public static byte[] readBytes(final ThemeSource source, final String relativePath) throws IOException {
        InputStream in = source.openStream(relativePath);
        final ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            BufferedInputStream bis = new BufferedInputStream(in);
            int cur = 0;
            while ((cur = bis.read()) != -1) {
                bao.write(cur);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
        // A read error propagates to the caller after the stream is closed
        return bao.toByteArray();
    }

    /**
     * Returns null when the entry cannot be opened or read, because those exceptions are printed
     * rather than thrown. Only a JSONException from parsing the text reaches the caller.
     */
    public JSONObject loadJson(final ThemeSource source, final String relativePath) throws JSONException {
        String json = null;
        InputStream in = null;
        try {
            in = source.openStream(relativePath);
            if (in != null) {
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                json = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadRunnable.closeQuietly(in);
        }
        if (json == null) {
            return null;
        }
        return new JSONObject(json);
    }

    /**
     * The application context is kept so the loader does not hold an activity. The density
     * preference order is computed once here; on a 320 dpi device it is 320, 480, 640, 240, 160,
     * 120.
     */
    public ThemeLoader(Context context) {
        this.context = context.getApplicationContext();
        List<Integer> densities = new ArrayList<Integer>(Arrays.asList(LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI));
        Collections.sort(densities, new DensityComparator(this.context));
        this.densities = densities;
    }

    /**
     * A value such as "#FF0000" that Color.parseColor accepts becomes a solid colour drawable.
     * Anything it rejects, such as "key.png", is treated as a path and looked up by density.
     */
    public Drawable loadDrawable(final ThemeSource source, final String relativePath) throws IOException {
        try {
            return new ColorDrawable(Color.parseColor(relativePath));
        } catch (IllegalArgumentException e) {
            return findDrawable(source, relativePath);
        }
    }

    public static String densityQualifier(int density) {
        switch (density) {
            case LDPI:
                return "ldpi";
            case MDPI:
                return "mdpi";
            case HDPI:
                return "hdpi";
            case XHDPI:
                return "xhdpi";
            case XXHDPI:
                return "xxhdpi";
            case XXXHDPI:
                return "xxxhdpi";
            default:
                // assume xhdpi by default.
                return "xhdpi";
        }
    }

    public abstract List<EMyAppInstalledThemeDescription> getInstalledThemes();

    abstract public void applyTheme(EMyAppInstalledThemeDescription theme);

    abstract public KeyboardTheme getThemeImage(EMyAppInstalledThemeDescription theme);

    /**
     * Tries paths such as "xhdpi/key.png" in the sorted density order and decodes the first one
     * that exists. Because loadDrawableAtDensity returns null on decoding failure, an existing but
     * unreadable file yields null. If no bucket has the file, a RuntimeException names it.
     */
    public Drawable findDrawable(final ThemeSource source, final String relativePath) {
        for (final int density : densities) {
            try {
                if (source.exists2(new File(densityQualifier(density), relativePath).getPath())) {
                    return loadDrawableAtDensity(source, new File(densityQualifier(density), relativePath).getPath(), density);
                }
            } catch (IOException e) {
                // Continue trying other density buckets
            }
        }
        throw new RuntimeException("Missing " + source.getUri(relativePath));
    }

    /**
     * Uses the path as given, with no density folder, and decodes it as xhdpi (320 dpi).
     */
    public Drawable loadDefaultDrawable(final ThemeSource source, final String relativePath) {
        try {
            return loadDrawableAtDensity(source, relativePath, DEFAULT_DENSITY);
        } catch (IOException e) {
            throw new RuntimeException("Missing " + source.getUri(relativePath));
        }
    }

    /**
     * Setting the TypedValue density tells the framework which bucket the image was made for, so
     * it scales bitmaps to the device. A ".gif" path is reread in full through readBytes into a
     * GifDrawable. The first stream is still closed in the finally block. Any exception, including
     * a null stream, makes this return null.
     */
    public final Drawable loadDrawableAtDensity(final ThemeSource source, final String relativePath, int density) throws IOException {
        try {
            InputStream stream = source.openStream(relativePath);
            if (stream == null) {
                throw new IOException();
            }
            TypedValue value = null;
            try {
                value = new TypedValue();
                value.density = density;
                if (relativePath.toLowerCase().contains(".gif")) {
                    return new GifDrawable(readBytes(source, relativePath));
                }
                final Drawable drawable = Drawable.createFromResourceStream(
                        context.getResources(),
                        value,
                        stream,
                        null /* srcName */);
                return drawable;
            } finally {
                stream.close();
            }
        } catch (Exception r) {
            return null;
        }
    }

    /**
     * Standard Android density bucket values in dots per inch, matched by densityQualifier to
     * their folder names.
     */
    private final static int MDPI = 160;

    private final static int LDPI = 120;

    private final static int HDPI = 240;

    private final static int XHDPI = 320;

    private final static int XXHDPI = 480;

    private final static int XXXHDPI = 640;

    private final static int DEFAULT_DENSITY = XHDPI;
}
