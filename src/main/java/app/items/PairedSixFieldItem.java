/*
 * Mutable holder of six ints, of which KeyboardHeightAdapter returns the first as an item's tint
 * color.
 */
package app.items;

public class PairedSixFieldItem {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;

    public PairedSixFieldItem(int first, int second, int third, int fourth, int fifth, int sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Copy constructor. All six ints are copied by value, so changing either object later leaves
     * the other unchanged.
     */
    public PairedSixFieldItem(PairedSixFieldItem other) {
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
        this.fourth = other.fourth;
        this.fifth = other.fifth;
        this.sixth = other.sixth;
    }
}
