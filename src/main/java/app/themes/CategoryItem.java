/*
 * Holds a category's title and image URL for ColorCategoryAdapter.
 */
package app.themes;

public class CategoryItem {

    public String title;
    public String imageUrl;

    public CategoryItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
