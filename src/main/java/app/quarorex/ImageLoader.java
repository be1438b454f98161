/*
 * Builds an image request for a local file by turning path into a file-scheme Uri; the caller
 * picks the target.
 */
package app.quarorex;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class ImageLoader {

    public static RequestBuilder<Drawable> loadFile(String path, RequestManager rm) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        return rm.load(uri);
    }
}
