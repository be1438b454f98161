// Stand-in for com.yarolegovich:sliding-root-nav (jcenter only): the menu controller returned by SlidingRootNavBuilder.inject().
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {

    boolean isMenuClosed();

    void openMenu();

    void closeMenu();
}
