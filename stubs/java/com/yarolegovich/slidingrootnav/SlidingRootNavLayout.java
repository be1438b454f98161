// Stand-in for com.yarolegovich:sliding-root-nav (jcenter only): holds the menu behind the screen's root view and slides the root view aside.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private static final int DURATION = 250;

    final List<DragStateListener> dragStateListeners = new ArrayList<>();
    View rootView;
    int dragDistance;
    private boolean menuHidden = true;

    public SlidingRootNavLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isMenuClosed() {
        return menuHidden;
    }

    @Override
    public void openMenu() {
        changeMenuVisibility(false);
    }

    @Override
    public void closeMenu() {
        changeMenuVisibility(true);
    }

    /**
     * Start and end reach the listeners together, before the 250 ms slide has run, whereas the
     * library reports the end only once the menu settles.
     */
    private void changeMenuVisibility(final boolean hide) {
        for (DragStateListener listener : dragStateListeners) {
            listener.onDragStart();
        }
        menuHidden = hide;
        rootView.animate().translationX(hide ? 0 : dragDistance).setDuration(DURATION);
        for (DragStateListener listener : dragStateListeners) {
            listener.onDragEnd(!hide);
        }
    }
}
