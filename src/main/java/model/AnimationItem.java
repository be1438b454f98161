package model;

/**
 * One entry of a remote list (animation, sparkle, falling, sound): its name, its preview image
 * and the file to download. The blank entry ("", "", "") stands for "none".
 */
public class AnimationItem {
    public String name;
    public String previewUrl;
    public String downloadUrl;

    public AnimationItem(String name, String previewUrl, String downloadUrl) {
        this.name = name;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
    }
}
