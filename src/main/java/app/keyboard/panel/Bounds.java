/*
 * Immutable rectangle given by four float edges, set once in the constructor; no ordering between
 * left and right or top and bottom is checked.
 */
package app.keyboard.panel;

public class Bounds {

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
