// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (not on Maven Central): places a source on an atlas and returns its region.
package region;

import atlas.BitmapAtlas;
import source.FileImageSource;

public class ImageRegionFactory {

    public static ImageRegion createFromSource(BitmapAtlas atlas, FileImageSource source, int textureX, int textureY, boolean rotated) {
        atlas.addSource(source);
        return new ImageRegion(atlas, source, textureX, textureY, rotated);
    }
}
