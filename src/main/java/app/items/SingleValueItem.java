/*
 * Mutable holder of one int, which KeyWidthAdapter returns as the tint color. The second
 * constructor copies another instance.
 */
package app.items;

public class SingleValueItem {
    public int value;

    public SingleValueItem(int value) {
        this.value = value;
    }

    public SingleValueItem(SingleValueItem singleValueItem) {
        this.value = singleValueItem.value;
    }
}
