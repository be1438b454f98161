/*
 * Holds one theme as plain public strings filled by the constructor; ThemeEntry builds on it and
 * adds a category name.
 */
package app.themes;

/**
 * One online theme of a list. An item whose id is "Ads" marks a native ad slot.
 */
public class ThemeItem {

    public String id;
    public String title;
    public String gif;
    public String packageName;
    public String imageUrl;
    public String author;
    public String preview;
    public String authorUrl;
    public String gift;
    public String credit;
    public String isPremium;

    /**
     * Parameters land in differently named fields: bigPreviewUrl goes to author, isAvailable to
     * preview, downloadLink to authorUrl, price to gift, downloadCount to credit, and isShow to
     * isPremium.
     */
    public ThemeItem(String id, String name, String folderName, String packageName, String previewUrl, String bigPreviewUrl,
                     String mobilePreviewUrl, String isAvailable, String downloadLink, String price, String downloadCount, String isShow) {
        this.id = id;
        this.title = name;
        this.gif = folderName;
        this.packageName = packageName;
        this.imageUrl = previewUrl;
        this.author = bigPreviewUrl;
        this.preview = isAvailable;
        this.authorUrl = downloadLink;
        this.gift = price;
        this.credit = downloadCount;
        this.isPremium = isShow;
    }
}
