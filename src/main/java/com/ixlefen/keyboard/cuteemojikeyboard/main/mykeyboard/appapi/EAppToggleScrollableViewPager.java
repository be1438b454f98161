/*
 * ViewPager whose swiping can be switched off. While pagingEnabled is false, it reports no
 * horizontal scroll and returns false for both intercepted and direct touch events, so the user
 * cannot drag between pages.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class EAppToggleScrollableViewPager extends ViewPager {
	public boolean pagingEnabled = true;

	public EAppToggleScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Keeps up to three pages on each side of the current one attached.
		setOffscreenPageLimit(3);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// The && short-circuits, so the superclass is not consulted at all while paging is
		// disabled.
		return pagingEnabled && super.canScrollHorizontally(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
