/*
 * Pager entry that pairs a click-through link with the image URL to display.
 */
package app.gallery2;

public class PageItem {
    public String link;
    public String imageUrl;

    public PageItem(String label, String link, String imageUrl) {
        this.link = link;
        this.imageUrl = imageUrl;
    }
}
