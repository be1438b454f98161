package model;

/**
 * One entry of the remote sticker pack list. The image and zip URLs already carry BASE_URL. A pack
 * named "Ads" with empty fields marks a native ad slot.
 */
public class StickerPack {
    /** stk_name: also the zip and folder name on disk. */
    public String name;
    /** stk_preview_image: the grid thumbnail. */
    public String thumbnailUrl;
    /** stk_big_preview: the image shown in the pack sheet. */
    public String previewUrl;
    /** stk_zip */
    public String downloadUrl;
    /** is_show: "FREE" or a coin price. */
    public String price;

    public StickerPack(String name, String thumbnailUrl, String previewUrl, String downloadUrl, String total, String price) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
        this.price = price;
    }
}
