// Stand-in for AutoScrollViewPager (com.github.demono): a ViewPager that moves to the next page at a fixed interval once startAutoScroll is called, wrapping to the first.
package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * After startAutoScroll, moves one page every 5 s, wrapping from last to first; it stops on
 * detaching from the window or with under two pages.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long SLIDE_INTERVAL = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScrolling;
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!autoScrolling || adapter == null || adapter.getCount() < 2) return;
            int next = getCurrentItem() + 1;
            setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
            handler.postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(slide);
        autoScrolling = true;
        handler.postDelayed(slide, SLIDE_INTERVAL);
    }

    private void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(slide);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
