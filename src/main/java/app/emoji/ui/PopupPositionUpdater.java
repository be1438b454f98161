/*
 * Keeps a popup pinned at an anchor point on screen. It reads where the popup's content view
 * actually is and, if that differs from the anchor, moves the popup by the same offset in the
 * opposite direction.
 */
package app.emoji.ui;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

public class PopupPositionUpdater implements Runnable {
    public final PopupWindow popupWindow;
    public final Point anchorPoint;

    public PopupPositionUpdater(PopupWindow popupWindow, Point anchorPoint) {
        this.popupWindow = popupWindow;
        this.anchorPoint = anchorPoint;
    }

    @Override
    public void run() {
        View root = popupWindow.getContentView();
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        Point currentPoint = new Point(location[0], location[1]);

        // Nothing is updated once the popup sits at the anchor, so repeated runs stop changing it.
        if (currentPoint.x != anchorPoint.x || currentPoint.y != anchorPoint.y) {
            int deltaX = currentPoint.x - anchorPoint.x;
            int deltaY = currentPoint.y - anchorPoint.y;
            // Gives anchor - delta: anchor 100 with current 130 yields 70, with current 70
            // yields 130.
            int newX = anchorPoint.x - deltaX;
            int newY = anchorPoint.y - deltaY;
            // Width and height of -1 keep the popup's current size.
            popupWindow.update(newX, newY, -1, -1);
        }
    }
}
