package models;

/**
 * One entry of the remote GIF sticker pack list. The image and zip URLs already carry BASE_URL. A
 * pack named "Ads" with empty fields marks a native ad slot.
 */
public class GifItem {
    /** gif_name: also the zip and folder name on disk. */
    public String name;
    /** gif_preview_image: the grid thumbnail. */
    public String thumbnailUrl;
    /** gif_big_preview: the image shown in the pack sheet. */
    public String previewUrl;
    /** gif_zip */
    public String downloadUrl;
    /** is_show: "FREE" or a coin price. */
    public String price;

    public GifItem(String name, String thumbnailUrl, String previewUrl, String downloadUrl, String total, String price) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
        this.price = price;
    }
}
