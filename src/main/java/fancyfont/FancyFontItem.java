package fancyfont;

/**
 * One fancy font of the remote list: url is its glyph table (JSON), thumbUrl its preview image,
 * shown instead of the name when useImage is set. escaped marks glyphs written as unicode escapes.
 */
public class FancyFontItem {
    public String name;
    public String url;
    public String thumbUrl;
    public boolean escaped;
    public boolean useImage;

    public FancyFontItem(String name, String url, String thumbUrl, boolean escaped, boolean useImage) {
        this.name = name;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.escaped = escaped;
        this.useImage = useImage;
    }
}
