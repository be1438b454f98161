/*
 * Mutable holder of six ints, of which KeyRowSpacingAdapter returns the first as an item's tint
 * color.
 */
package app.items;

public class SixFieldItem {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;

    public SixFieldItem(int first, int second, int third, int fourth, int fifth, int sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Copies all six values, giving an independent object because ints are copied by value.
     */
    public SixFieldItem(SixFieldItem other) {
        first = other.first;
        second = other.second;
        third = other.third;
        fourth = other.fourth;
        fifth = other.fifth;
        sixth = other.sixth;
    }
}
