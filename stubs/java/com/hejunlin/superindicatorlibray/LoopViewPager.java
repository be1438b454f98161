// Stand-in for SuperIndicator (com.hejunlin.superindicatorlibray): a ViewPager whose looping mode advances the page on a timer and wraps from the last page to the first.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * With looping on, moves one page every 3 s, jumping unanimated from last to first; with under two
 * pages, the timer keeps running without moving.
 */
public class LoopViewPager extends ViewPager {
    private static final long LOOP_INTERVAL_MS = 3000L;

    private boolean looperPic;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!looperPic || adapter == null) {
                return;
            }
            int count = adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next >= count ? 0 : next, next < count);
            }
            postDelayed(this, LOOP_INTERVAL_MS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean looperPic) {
        this.looperPic = looperPic;
        removeCallbacks(advance);
        if (looperPic) {
            postDelayed(advance, LOOP_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looperPic) {
            removeCallbacks(advance);
            postDelayed(advance, LOOP_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
