/*
 * Axis-aligned rectangle stored as four edges. It is built from a position and size and can be
 * re-centred without changing its size. Its update callbacks do nothing.
 */
package app.ui.shape;

import updates.UpdateHandler;

public class Box implements UpdateHandler {
    public float left;
    public float right;
    public float top;
    public float bottom;
    public int mode;
    public int flags;
    public boolean visible;
    public boolean resizable;

    /**
     * For example, (10, 20, 30, 40) gives left 10, right 40, top 20 and bottom 60.
     */
    public Box(float pX, float pY, float pWidth, float pHeight) {
        this.left = pX;
        this.right = pWidth + pX;
        this.top = pY;
        this.bottom = pHeight + pY;

    }

    public float getCenterX() {
        return (this.left + this.right) * 0.5f;
    }

    public float getCenterY() {
        return (this.top + this.bottom) * 0.5f;
    }

    /**
     * All edges shift by the same delta, so width and height are kept. For example, moving a
     * centre at (25, 40) to (0, 0) subtracts 25 and 40.
     */
    public void moveCenterTo(float pX, float pY) {
        float dX = pX - getCenterX();
        float dY = pY - getCenterY();
        this.left += dX;
        this.right += dX;
        this.top += dY;
        this.bottom += dY;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
    }

    @Override
    public void reset() {
    }

}
