/*
 * Finds a native library file inside the app's installed APKs. getApkPaths lists the base APK and
 * then any split APKs. findLibrary opens each APK as a zip and checks lib/<abi>/<libName> in the
 * caller's ABI order. It returns the still-open ZipFile with the matching entry, and the caller
 * must close it. listLibraryNames scans every entry and collects the ABI directory names that
 * contain libName.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import pl.droidsonroids.relinker.ReLinkerInstance;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibFinder implements LibLocator{

    /**
     * Upper bound on attempts to open each APK.
     */
    private static final int MAX_RETRIES = 5;

    public final ZipLibEntry findLibrary(Context ctx, String[] abis, String libName, ReLinkerInstance listener) {
        for (String apkPath : getApkPaths(ctx)) {
            ZipFile zipFile = null;
            // If every attempt throws, zipFile stays null and this APK is skipped.
            for (int tries = 0; tries < MAX_RETRIES; tries++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                    continue;
                }
            }

            if (zipFile != null) {
                for (int tries = 0; tries < MAX_RETRIES; tries++) {
                    // The abis array is the preference order, and the first ABI with an entry
                    // wins. With {"arm64-v8a","armeabi-v7a"} and "libfoo.so",
                    // lib/arm64-v8a/libfoo.so is tried first.
                    for (String apkAbi : abis) {
                        // Android's File.separatorChar is '/', which matches the separator used in
                        // zip entry names.
                        final String entryName = "lib" + File.separatorChar + apkAbi +
                                File.separatorChar + libName;
                        // A null listener makes the search throw NullPointerException.
                        Objects.requireNonNull(listener);
                        String.format(Locale.US, "Looking for %s in APK %s...", entryName, apkPath);
                        final ZipEntry libraryEntry = zipFile.getEntry(entryName);
                        if (libraryEntry != null) {
                            // The zip is left open, and ownership passes to the caller through
                            // ZipLibEntry.
                            return new ZipLibEntry(zipFile, libraryEntry);
                        }
                    }
                }

                // Entry not found in this APK -- give up on it
                try {
                    // Only an APK without a match is closed here, so the returned zip is the only
                    // one left open.
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Not found
        return null;
    }
    /**
     * Collects group 1, the single directory level between lib/ and libName, into a HashSet. Names
     * found in several APKs appear once, in no set order. For example, entries
     * lib/arm64-v8a/libfoo.so and lib/x86/libfoo.so give {"arm64-v8a","x86"}.
     */
    public final String[] listLibraryNames(Context ctx, String libName) {
        final Pattern pattern = Pattern.compile(
                "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName);
        final Set<String> names = new HashSet<String>();

        for (String apkPath : getApkPaths(ctx)) {
            ZipFile zipFile = null;
            try {
                // Unlike findLibrary, an APK that fails to open is skipped without a retry.
                zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException e) {
                continue;
            }

            Enumeration<? extends ZipEntry> entryEnumeration = zipFile.entries();
            while (entryEnumeration.hasMoreElements()) {
                ZipEntry entry = entryEnumeration.nextElement();
                Matcher matcher = pattern.matcher(entry.getName());
                // matches() needs the whole entry name to fit the pattern, so deeper paths are
                // excluded.
                if (matcher.matches()) {
                    names.add(matcher.group(1));
                }
            }

            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
        }

        return names.toArray(new String[names.size()]);
    }
    /**
     * The base APK always comes first and splits follow in their listed order. With two splits,
     * the result has length 3.
     */
    public final String[] getApkPaths(Context context) {
        final ApplicationInfo info = context.getApplicationInfo();
        final String sourceDir = info.sourceDir;
        final String[] splitSourceDirs = info.splitSourceDirs;
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{sourceDir};
        }
        final String[] paths = new String[splitSourceDirs.length + 1];
        paths[0] = sourceDir;
        System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
        return paths;
    }


    /**
     * Pairs an open ZipFile with the entry found in it. Reading the entry requires the zip to stay
     * open.
     */
    public static class ZipLibEntry {
        public ZipFile zipFile;
        public ZipEntry entry;

        public ZipLibEntry(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }



}
