// Stand-in for com.github.demoNo:AutoScrollViewPager (jitpack only): pager adapter that wraps its items endlessly.
package com.github.demono.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Fakes endless paging: the count is 400 cut to a multiple of the items, plus two edge pages; 3
 * items give 401 pages.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    private static final int INFINITE_COUNT = 400;

    public abstract int getItemCount();

    public abstract View getItemView(int position, View convertView, ViewGroup container);

    @Override
    public int getCount() {
        int items = getItemCount();
        if (items <= 1) {
            return items;
        }
        return (INFINITE_COUNT - INFINITE_COUNT % items) + 2;
    }

    public int getPosition(int position) {
        int items = getItemCount();
        if (items <= 1) {
            return 0;
        }
        if (position == 0) {
            return items - 1;
        }
        if (position == getCount() - 1) {
            return 0;
        }
        return (position - 1) % items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(getPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
