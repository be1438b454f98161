/*
 * Takes no touch events and reports that it cannot scroll horizontally, so only setCurrentItem can
 * change the page.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the DIY editor whose pages change only through setCurrentItem; swipes are ignored.
 */
public class EAppNonSwipeableViewPager extends ViewPager {

    public EAppNonSwipeableViewPager(Context context) {
        super(context);
    }

    public EAppNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches reach the page's children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event passes it back to the parent.
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports no horizontal scroll to parents and nested scrolling.
        return false;
    }
}
