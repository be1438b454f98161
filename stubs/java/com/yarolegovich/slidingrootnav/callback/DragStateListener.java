// Stand-in for com.yarolegovich:sliding-root-nav (jcenter only): told when the menu starts and ends moving.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
