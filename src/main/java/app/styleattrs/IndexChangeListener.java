/*
 * Callback pair that reports when the item at an index is selected or deselected.
 */
package app.styleattrs;

public interface IndexChangeListener {
    public void onIndexSelected(int index);

    public void onIndexDeselected(int index);
}
