package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models;

/**
 * One entry of the remote background list: bg_name, bg_thumb, bg and cat_name, plus whether the
 * full image is already on disk.
 */
public class EAppBackgroundThemeModel {
    public String name;
    public String preview;
    public String background;
    public String category;
    public boolean isDownloaded;

    public EAppBackgroundThemeModel(String name, String preview, String background, String category, boolean isDownloaded) {
        this.name = name;
        this.preview = preview;
        this.background = background;
        this.category = category;
        this.isDownloaded = isDownloaded;
    }

    public String getPreview() {
        return preview;
    }

    public String getBackground() {
        return background;
    }
}
