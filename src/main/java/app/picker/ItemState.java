/*
 * Mutable record of one picker entry's index and its enabled, selected and visible flags; the
 * second constructor copies all four fields into a separate instance.
 */
package app.picker;

public class ItemState {
    public int index;
    public boolean enabled;
    public boolean selected;
    public boolean visible;
    public ItemState(boolean enabled, boolean selected, int index, boolean visible) {
        this.enabled = enabled;
        this.selected = selected;
        this.index = index;
        this.visible = visible;
    }
    public ItemState(ItemState itemState) {
        this.enabled = itemState.enabled;
        this.selected = itemState.selected;
        this.index = itemState.index;
        this.visible = itemState.visible;
    }
}
