// Stand-in for AOSP LatinIME: a long-press popup of keys shown over the keyboard.
package com.android.inputmethod.keyboard;

import android.view.View;
import android.view.ViewGroup;

import keyboard.KeyboardActionListener;

public interface MoreKeysPanel {
    interface Controller {
        void onShowMoreKeysPanel(MoreKeysPanel panel);

        void onDismissMoreKeysPanel();
    }

    /**
     * Places the panel so that its centre is at pointX and its bottom at pointY, both in the
     * coordinates of parentView; picked keys go to listener.
     */
    void showMoreKeysPanel(View parentView, Controller controller, int pointX, int pointY,
            KeyboardActionListener listener);

    void dismissMoreKeysPanel();

    /** Coordinates are the panel's own; translateX/translateY convert from the parent view's. */
    void onMoveEvent(int x, int y, int pointerId, long eventTime);

    void onUpEvent(int x, int y, int pointerId, long eventTime);

    int translateX(int x);

    int translateY(int y);

    void showInParent(ViewGroup parentView);

    boolean isShowingInParent();
}
