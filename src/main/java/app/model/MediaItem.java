package app.model;

/**
 * One sticker file of a downloaded pack: its thumbnail, the full file shared on a tap, and the
 * file's extension.
 */
public class MediaItem {
    public final String name;
    public final String basePath;
    public final String thumbPath;
    public final String path;
    public final String extension;

    public MediaItem(String name, String basePath, String thumbPath, String path, String extension) {
        this.name = name;
        this.basePath = basePath;
        this.thumbPath = thumbPath;
        this.path = path;
        this.extension = extension;
    }
}
