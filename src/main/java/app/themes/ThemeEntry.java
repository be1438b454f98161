package app.themes;

/**
 * A theme of the search list, with the category it is filed under.
 */
public class ThemeEntry extends ThemeItem {

    public String categoryName;

    public ThemeEntry(String id, String name, String folderName, String packageName, String previewUrl, String bigPreviewUrl,
                      String mobilePreviewUrl, String isAvailable, String downloadLink, String price, String downloadCount,
                      String categoryName, String isShow) {
        super(id, name, folderName, packageName, previewUrl, bigPreviewUrl, mobilePreviewUrl, isAvailable, downloadLink, price, downloadCount, isShow);
        this.categoryName = categoryName;
    }
}
