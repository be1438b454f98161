package model;

/**
 * One entry of the remote GIF background list. The three paths are relative to BASE_URL and may
 * contain "Animated", which local file names drop.
 */
public class GifItem {
    /** live_preview: the animated preview. */
    public String gifFile;
    /** live_name */
    public String name;
    /** live_small_bg */
    public String smallPreview;
    /** live_big_bg: the full background. */
    public String bigPreview;
    /** Whether the full background is already on disk. */
    public boolean downloaded;

    public GifItem(String gifFile, String name, String smallPreview, String bigPreview, boolean downloaded) {
        this.gifFile = gifFile;
        this.name = name;
        this.smallPreview = smallPreview;
        this.bigPreview = bigPreview;
        this.downloaded = downloaded;
    }
}
