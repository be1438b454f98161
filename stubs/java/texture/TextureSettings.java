// Stand-in for AndEngine's TextureOptions (not on Maven Central): how a texture's bitmaps are sampled.
package texture;

public class TextureSettings {
    public static final TextureSettings STANDARD = new TextureSettings(false);

    public final boolean filter;

    public TextureSettings(boolean filter) {
        this.filter = filter;
    }
}
