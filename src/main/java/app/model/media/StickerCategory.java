/*
 * A titled group of ImageItem entries; the list starts empty, never null, for callers to fill.
 */
package app.model.media;

import java.util.ArrayList;

public class StickerCategory {

    public String title;
    public ArrayList<ImageItem> items;

    public StickerCategory(String title) {
        this.title = title;
        items = new ArrayList<>();
    }
}
