/*
 * Builds the emoji keyboard panel: a ViewPager of emoji pages above a row of tab icons. The icons
 * are one recent tab, one tab per configured category and a final backspace key. Tab clicks move
 * the pager, and the pager's page-change events reach onPageSelected. onPageSelected gives the old
 * tab the inactive tint and the new tab the active tint. It also reloads the recent grid whenever
 * page 0 is selected. The constructor casts the pager adapter's recent source to
 * RecentEmojiManager, so a source of any other type fails there.
 */
package app.emoji.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import app.emoji.EmojiCategory;
import app.touch.EmojiBackspaceClickListener;
import app.touch.EmojiImageBinder;
import app.touch.EmojiSelectListener;
import app.touch.RepeatClickListener;

import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.Collection;

/**
 * Emoji-input GUI.
 */
@SuppressLint("ViewConstructor")
public final class EmojiPaletteView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * 1000 ms / 2 = 500 ms, passed to RepeatClickListener together with 50 for the held backspace
     * key.
     */
    public static final long REPEAT_DELAY = java.util.concurrent.TimeUnit.SECONDS.toMillis(1) / 2;

    /**
     * Index 0 is the recent tab, 1..n are the categories in preference order, and the last entry
     * is backspace; every index except the last matches a pager position.
     */
    public final ImageView[] tabIcons;

    public final EmojiPagerAdapter adapter;

    public final int inactiveIconColor;
    public final int activeIconColor;
    /**
     * -1 means no tab is highlighted yet, so the first onPageSelected call has nothing to clear.
     */
    public int selectedPosition = -1;

    public EmojiBackspaceClickListener backspaceClickListener;

    /**
     * @param backgroundColor When 0, default color will be used.
     */
    public EmojiPaletteView(Context context, EmojiImageBinder imageBinder, EmojiSelectListener selectListener,
            RecentEmojiSource recentSource, EmojiVariantSource variantSource, @ColorInt int backgroundColor,
            @ColorInt int inactiveIconColor, @ColorInt int separatorColor,
            final ViewPager.PageTransformer pageTransformer) {
        super(context);
        inflate(context, R.layout.emoji_palette, this);
        setOrientation(LinearLayout.VERTICAL);

        // A color argument of 0 means "take it from the theme": the attribute is resolved, with a
        // color resource as fallback.
        if (backgroundColor == 0) {
            backgroundColor = ThemeUtils.resolveThemeColor(context, R.attr.backColor, R.color.emoji_background_default);
        }
        setBackgroundColor(backgroundColor);

        if (inactiveIconColor == 0) {
            inactiveIconColor = ThemeUtils.resolveThemeColor(context, R.attr.fontColor, R.color.emoji_icon_default);
        }
        this.inactiveIconColor = inactiveIconColor;
        // The active tint is fixed and does not follow the theme.
        activeIconColor = Color.parseColor("#344149");

        final ViewPager emojiPager = (ViewPager) findViewById(R.id.emoji_pager);

        View separator = findViewById(R.id.emoji_separator);
        if (separatorColor == 0) {
            separatorColor = ThemeUtils.resolveThemeColor(context, R.attr.separatorColor, R.color.emoji_divider_default);
        }
        separator.setBackgroundColor(separatorColor);

        if (pageTransformer != null) {
            emojiPager.setPageTransformer(true, pageTransformer);
        }

        LinearLayout emojiTabs = (LinearLayout) findViewById(R.id.emoji_tabs);
        emojiPager.addOnPageChangeListener(this);

        PreferenceHolder preferences = PreferenceHolder.instance;
        // load() runs before categories is read, so the tab count matches the category list it
        // leaves in place.
        preferences.load();
        EmojiCategory[] categories = preferences.categories;
        // Example: 8 categories give 10 icons, with recent at 0, categories at 1..8 and backspace
        // at 9.
        tabIcons = new ImageView[categories.length + 2]; // + recent tab + backspace key

        tabIcons[0] = createTabIcon(context, R.drawable.ic_keyboard_emoji_recent, emojiTabs);
        for (int i = 0; i < categories.length; i++) {
            tabIcons[i + 1] = createTabIcon(context, categories[i].getIcon(), emojiTabs);
        }
        tabIcons[tabIcons.length - 1] = createTabIcon(context, R.drawable.ic_backspace_black_24dp, emojiTabs);

        // The loop stops before the last icon, so backspace gets no page-switching listener, and
        // tab i maps to page i.
        for (int i = 0; i < tabIcons.length - 1; i++) {
            tabIcons[i].setOnClickListener(new TabClickListener(emojiPager, i));
        }
        // Backspace uses a touch listener rather than a click listener so that holding it keeps
        // triggering BackspaceRepeatAction, which gets this view.
        tabIcons[tabIcons.length - 1]
                .setOnTouchListener(new RepeatClickListener(REPEAT_DELAY, 50, new BackspaceRepeatAction(this)));

        adapter = new EmojiPagerAdapter(imageBinder, selectListener, recentSource, variantSource);
        emojiPager.setAdapter(adapter);

        // Open first available page
        int currentIndex = 1;
        // Opens on the recent page (0) only if history exists; otherwise it opens on the first
        // category page (1).
        if (((RecentEmojiManager) adapter.recentSource).getRecentEmojis().size() > 0) {
            currentIndex = 0;
        }
        emojiPager.setCurrentItem(currentIndex);
        // Called directly so the first tab is highlighted even if the pager reports no selection;
        // if the pager already reported it, the selectedPosition guard turns this call into a
        // no-op.
        onPageSelected(currentIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Repeated events for the same page are ignored, which also skips a needless reload of the
        // recent grid.
        if (selectedPosition == position) {
            return;
        }

        // The recent grid's list is replaced from the manager each time page 0 is selected, so
        // emojis used since the last visit appear. The grid adapter is null-checked and its
        // manager is cast to RecentEmojiManager.
        if (position == 0) {
            EmojiGridAdapter gridAdapter = adapter.gridAdapter;
            if (gridAdapter != null) {
                ArrayAdapter arrayAdapter = gridAdapter.arrayAdapter;
                Collection<EAppEEmoji> emojis = ((RecentEmojiManager) gridAdapter.manager).getRecentEmojis();

                arrayAdapter.clear();
                arrayAdapter.addAll(emojis);
                arrayAdapter.notifyDataSetChanged();
            }
        }

        // This range check covers the initial -1.
        if (selectedPosition >= 0 && selectedPosition < tabIcons.length) {
            tabIcons[selectedPosition].setSelected(false);
            tabIcons[selectedPosition].setColorFilter(inactiveIconColor, PorterDuff.Mode.SRC_IN);
        }
        tabIcons[position].setSelected(true);
        tabIcons[position].setColorFilter(activeIconColor, PorterDuff.Mode.SRC_IN);
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOnEmojiBackspaceClickListener(EmojiBackspaceClickListener backspaceClickListener) {
        this.backspaceClickListener = backspaceClickListener;
    }

    /**
     * inactiveIconColor must be set before this is called, as the constructor does. The icon is
     * inflated unattached, its resource is loaded through Glide, it is tinted, and then it is
     * appended to parent, so tabs appear in creation order.
     */
    public final ImageView createTabIcon(Context context, @DrawableRes int icon, ViewGroup parent) {
        @SuppressLint("InflateParams") ImageView imageView = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.emoji_palette_category_icon, parent, false);
        Glide.with(context).load(icon)
                .into(imageView);
        imageView.setColorFilter(inactiveIconColor, PorterDuff.Mode.SRC_IN);
        parent.addView(imageView);
        return imageView;
    }

    /**
     * Simply changes current page.
     */
    public class TabClickListener implements OnClickListener {
        public final ViewPager pager;
        public final int position;

        public TabClickListener(ViewPager pager, int position) {
            this.pager = pager;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the highlight changes later in onPageSelected through the
            // page-change listener.
            pager.setCurrentItem(position);
        }
    }

}
