/*
 * Builds the ViewPager pages for the emoji panel. Position 0 is a grid fed by recentSource. Each
 * later position shows one category taken from the shared PreferenceHolder. getCount runs load
 * before anything indexes categories. gridAdapter holds the recent grid only while the pager keeps
 * that page attached.
 */
package app.emoji.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.emoji.EmojiCategory;
import app.touch.EmojiImageBinder;
import app.touch.EmojiSelectListener;

import java.util.Arrays;

/**
 * Page 0 is the recent emojis, then one page per emoji category.
 */
public final class EmojiPagerAdapter extends PagerAdapter {
    public final EmojiImageBinder imageBinder;
    public final EmojiSelectListener selectListener;
    public final RecentEmojiSource recentSource;
    public final EmojiVariantSource variantSource;
    /**
     * The recent page, null until it is instantiated.
     */
    public EmojiGridAdapter gridAdapter;

    public EmojiPagerAdapter(EmojiImageBinder imageBinder, EmojiSelectListener selectListener,
            RecentEmojiSource recentSource, EmojiVariantSource variantSource) {
        this.imageBinder = imageBinder;
        this.selectListener = selectListener;
        this.recentSource = recentSource;
        this.variantSource = variantSource;
    }

    @Override
    public int getCount() {
        PreferenceHolder holder = PreferenceHolder.instance;
        holder.load();
        // The extra page is the recent grid, so the seven categories from load give 8 pages.
        return holder.categories.length + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        EmojiBaseAdapter page;
        if (position == 0) {
            // A fresh grid is built each time page 0 is instantiated, and it replaces any earlier
            // reference.
            gridAdapter = new EmojiGridAdapter(pager.getContext());
            gridAdapter.manager = recentSource;
            gridAdapter.init(imageBinder, selectListener, recentSource.getRecentEmojis());
            page = gridAdapter;
        } else {
            // Subtracting 1 skips the recent page, so position 3 shows categories[2]. This relies
            // on getCount having already filled categories.
            EmojiCategory category = PreferenceHolder.instance.categories[position - 1];
            page = new EmojiBaseAdapter(pager.getContext())
                    .init(imageBinder, selectListener, Arrays.asList(category.getEmojis()));
        }
        pager.addView(page);
        // The page view doubles as the key object that isViewFromObject compares.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
        if (position == 0) {
            // Clearing the field when page 0 is destroyed keeps gridAdapter from pointing at a
            // detached grid.
            gridAdapter = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
