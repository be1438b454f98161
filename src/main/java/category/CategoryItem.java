package category;

/**
 * One GIF tab: its title and its type.
 */
public class CategoryItem {

    public final String name;
    public final int type;

    public CategoryItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
