/*
 * Unpacks the zip at zipFile into the location folder, creating that folder and any missing parent
 * folders, and copies each file entry through one reused 8 KB buffer.
 */
package app.wallpaper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded wallpaper zip into a folder. Entries that would land outside the folder
 * are skipped.
 */
public class ZipExtractor {
    public final String zipFile;
    public final String location;

    public ZipExtractor(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() throws IOException {
        File target = new File(location);
        if (!target.exists()) {
            target.mkdirs();
        }
        // The trailing separator makes the prefix test match whole folder names, so a sibling such
        // as "walls2" next to the target "walls" fails it.
        String targetPath = target.getCanonicalPath() + File.separator;
        InputStream in = new BufferedInputStream(new FileInputStream(zipFile));
        ZipInputStream zin = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                // getCanonicalPath resolves ".." segments, so an entry named "../x" yields a path
                // outside targetPath and is passed over unread.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // output file receives only that entry's bytes.
                    while ((count = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }
}
