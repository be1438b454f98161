package app.model;

/**
 * One entry of the remote emoji art list. The image and zip URLs already carry BASE_URL. An item
 * named "Ads" with empty fields marks a native ad slot.
 */
public class FenmeNexItem {
    /** fenmenex_name: also the zip and folder name on disk. */
    public String name;
    /** fenmenex_preview_image: the grid thumbnail. */
    public String thumbnailUrl;
    /** fenmenex_big_preview: the image shown in the download dialog. */
    public String previewUrl;
    /** fenmenex_zip */
    public String downloadUrl;
    /** is_show: "FREE" or a coin price. */
    public String price;

    public FenmeNexItem(String name, String thumbnailUrl, String previewUrl, String downloadUrl, String price) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
        this.price = price;
    }
}
