// Stand-in for AndEngine's FileBitmapTextureAtlasSource (not on Maven Central): an image file and its size.
package source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileImageSource {
    public final File file;
    public final int width;
    public final int height;

    public FileImageSource(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads only the image bounds; a missing or unreadable file gives a size of 0 x 0.
     */
    public static FileImageSource create(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new FileImageSource(file, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public Bitmap decode() {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
