package model;

/**
 * One entry of the remote emoji pack list. Only the cover and zip URLs carry BASE_URL. A pack named
 * "Ads" with empty fields marks a native ad slot.
 */
public class EmojiPack {
    /** stk_name: the zip and folder name on disk. */
    public String folderName;
    /** stk_preview_image: the cover shown in the list. */
    public String coverUrl;
    /** stk_zip */
    public String downloadUrl;
    /** is_show: "FREE" or a coin price. */
    public String tag;
    /** NameStartWith: the prefix of the pack's emoji sheets, stored as "whichemoji" when applied. */
    public String sheetName;

    public EmojiPack(String folderName, String coverUrl, String previewUrl, String downloadUrl, String total, String tag, String sheetName) {
        this.folderName = folderName;
        this.coverUrl = coverUrl;
        this.downloadUrl = downloadUrl;
        this.tag = tag;
        this.sheetName = sheetName;
    }
}
