package app.quarorex;

import android.net.Uri;

import java.io.File;

public final class ImageLoader {

    public static com.bumptech.glide.f_2 loadFile(String path, com.bumptech.glide.g_2 rm) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        return rm.f(uri);
    }
}
