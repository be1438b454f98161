// Stand-in for AndEngine's TextureRegion (not on Maven Central): the part of an atlas one source occupies.
package region;

import android.graphics.Bitmap;

import atlas.BitmapAtlas;
import source.FileImageSource;

public class ImageRegion {
    public final BitmapAtlas atlas;
    public final FileImageSource source;
    public final float x;
    public final float y;
    public final boolean rotated;

    public ImageRegion(BitmapAtlas atlas, FileImageSource source, float x, float y, boolean rotated) {
        this.atlas = atlas;
        this.source = source;
        this.x = x;
        this.y = y;
        this.rotated = rotated;
    }

    public float getWidth() {
        return rotated ? source.height : source.width;
    }

    public float getHeight() {
        return rotated ? source.width : source.height;
    }

    /**
     * Null until the atlas has been loaded by the engine.
     */
    public Bitmap getBitmap() {
        return atlas.getBitmap(source);
    }
}
