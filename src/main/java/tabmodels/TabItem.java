package tabmodels;

/**
 * One tab of the GIF panel: its title and its kind.
 */
public class TabItem {
    public final String title;
    public final int type;

    public TabItem(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
