// Stand-in for AndEngine's BitmapTextureAtlas (not on Maven Central): a texture holding the bitmaps of its sources once loaded.
package atlas;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import source.FileImageSource;
import texture.TextureRegistry;
import texture.TextureSettings;

/**
 * Keeps each source's decoded bitmap in memory and leaves loading to the registry; nothing goes to
 * a GPU texture, unlike AndEngine's atlas.
 */
public class BitmapAtlas {
    public final TextureRegistry textureManager;
    public final int width;
    public final int height;
    public final TextureSettings settings;
    public final ArrayList<FileImageSource> sources = new ArrayList<>();
    public final HashMap<FileImageSource, Bitmap> bitmaps = new HashMap<>();
    public boolean needsUpdate;

    public BitmapAtlas(TextureRegistry textureManager, int width, int height, TextureSettings settings) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
        this.settings = settings;
    }

    public void addSource(FileImageSource source) {
        sources.add(source);
        needsUpdate = true;
    }

    public boolean load() {
        return textureManager.loadTexture(this);
    }

    public synchronized void loadBitmaps() {
        unloadBitmaps();
        for (FileImageSource source : sources) {
            Bitmap bitmap = source.decode();
            if (bitmap != null) {
                bitmaps.put(source, bitmap);
            }
        }
        needsUpdate = false;
    }

    public synchronized void unloadBitmaps() {
        for (Bitmap bitmap : bitmaps.values()) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }

    public synchronized Bitmap getBitmap(FileImageSource source) {
        return bitmaps.get(source);
    }
}
