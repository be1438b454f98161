/*
 * Menu keyboard panel that inflates its layout and builds a themes page and a settings page. It
 * wires them into a ViewPager through the inner adapter, which puts the themes page at position 0
 * and the settings page at 1. A TabLayout mirrors the pager, and MenuPageChangeListener tracks the
 * selected position. setKeyboardTheme restyles the tabs, back button and background, and passes
 * the theme on to the settings page only. The constructor must build both page views before the
 * pager asks the adapter for them.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.menu;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import theme.KeyboardTheme;
import app.theme.picker.KeyboardHomeView;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.google.android.material.tabs.TabLayout;
import keyboard.toolbar.ToolbarView;

/**
 * 菜单键盘视图
 */
public class NewMyMenuKeyboardView extends FrameLayout {

    public ImageButton backButton;

    public ToolbarView settingsPage; //工具栏视图
    public KeyboardHomeView themesPage; //主题主页
    public ViewPager viewPager;
    public ViewGroup backgroundContainer;
    public ViewGroup tabContainer;
    public TabLayout tabLayout;

    public PageSelectedListener pageSelectedListener;//页面选择监听

    /**
     * Written by MenuPageChangeListener.onPageSelected. It starts at 0, which is the themes page.
     */
    public int currentPagerPosition = 0;

    /**
     * 页面选择监听
     */
    public interface PageSelectedListener{

    }

    public enum Page { //页面
        SETTINGS,
        THEMES
    }
    public TabLayout getEntireTabLayout() {
        return tabLayout;
    }
    public MenuPagerAdapter pagerAdapter;

    //ViewPager页面适配器
    public class MenuPagerAdapter extends PagerAdapter {
        /**
         * Fixed mapping from position to page; any position other than 0 or 1 throws
         * IllegalArgumentException.
         */
        public Page getPageForPosition(int position) {
            switch (position) {
                case 0:
                    return Page.THEMES;
                case 1:
                    return Page.SETTINGS;
                default:
                    throw new IllegalArgumentException();
            }
        }

        /**
         * Linear search over the adapter's positions. Both enum values are mapped, so only a null
         * page reaches the throw.
         */
        public int getPositionForPage(Page page) {
            for (int i = 0; i < getCount(); i++) {
                if (getPageForPosition(i) == page) {
                    return i;
                }
            }
            throw new IllegalArgumentException();
        }

        @Override
        public int getCount() {
            final int PAGE_COUNT = 2;
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView;
            // The same two view instances are reused. They are added to the container here and
            // removed again in destroyItem, so each view is attached to the pager at most once at
            // a time.
            switch (getPageForPosition(position)) {
                case SETTINGS:
                    pageView = settingsPage;
                    break;
                case THEMES:
                    pageView = themesPage;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            container.addView(pageView, 0);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 构造器
     */
    public NewMyMenuKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme is set on the context before inflation so that the inflated views resolve
        // their attributes from that style.
        context.setTheme(R.style.AppTheme_Root);
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_menu, this);
        pagerAdapter = new MenuPagerAdapter();
        tabContainer = findViewById(R.id.tab_container);
        backButton = tabContainer.findViewById(R.id.back);
        tabLayout = tabContainer.findViewById(R.id.tabs);
        backgroundContainer = findViewById(R.id.container_background);
        // Both pages are created before setAdapter, because the adapter's instantiateItem returns
        // these fields directly.
        settingsPage = new ToolbarView(context);
        themesPage  = new KeyboardHomeView(context);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // returns a tab for both positions 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.keyboard_tab_item);
            // Marks the custom tab view as selected only for the currently selected tab, so its
            // initial drawable state matches the pager.
            tab.view.setSelected(i == tabLayout.getSelectedTabPosition());
        }

        MenuPageChangeListener menuPageChangeListener = new MenuPageChangeListener(this);
        viewPager.addOnPageChangeListener(menuPageChangeListener);
        // Adding the listener does not report the page that is already showing, so it is called
        // once by hand. This sets position 0 and KeyboardSwitcher.currentPage to THEMES.
        menuPageChangeListener.onPageSelected(0);
    }

    /**
     * 设置键盘主题
     */
    public void setKeyboardTheme(KeyboardTheme t) {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.origin_red_color));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab t1 = tabLayout.getTabAt(i);
            // Both pages share one branch. The icon pair is picked by tab position instead:
            // position 0 gets tab_choose and tab_unchoose, and position 1 gets tab_choose2 and
            // tab_unchoose2.
            switch (pagerAdapter.getPageForPosition(i)) {
                case SETTINGS:
                case THEMES:
                    getResources().getColor(R.color.origin_red_color);
                    getResources().getColor(R.color.origin_red_color);
                    StateListDrawable stateListDrawable = null;
                    if (t1.getPosition() == 0) {
                        stateListDrawable = new StateListDrawable();
                        // The selected state is added before the empty state set. A
                        // StateListDrawable uses the first entry that matches, and an empty set
                        // matches every state, so it must come last.
                        stateListDrawable.addState(new int[] { android.R.attr.state_selected },
                                getContext().getResources().getDrawable(R.drawable.tab_choose));
                        stateListDrawable.addState(new int[] { }, getContext().getResources().getDrawable(R.drawable.tab_unchoose));
                    }
                    else {
                        stateListDrawable = new StateListDrawable();
                        stateListDrawable.addState(new int[] { android.R.attr.state_selected },
                                getContext().getResources().getDrawable(R.drawable.tab_choose2));
                        stateListDrawable.addState(new int[] { }, getContext().getResources().getDrawable(R.drawable.tab_unchoose2));
                    }
                    t1.setIcon(stateListDrawable);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
        ((ToolbarView) settingsPage).setKeyboardTheme(t);
        backButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_toolbar_prev));
        // The background is always opaque light grey, whatever theme t is passed.
        backgroundContainer.setBackgroundColor(0xFFEEEEEE);
    }

    /**
     * 获取视图页面
     */
    public ToolbarView getSettingsPage() {
        return (ToolbarView) this.settingsPage;
    }

    /**
     * 获取主题页面
     */
    public KeyboardHomeView getThemesPage() {
        return this.themesPage;
    }

    public int getmCurrentPagerPosition() {
        return currentPagerPosition;
    }

    /**
     * 设置返回按钮监听器
     */
    public void setBackButtonClickListener(View.OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    /**
     * 设置最后的分类状态
     */
    public void setLastCategoryState(int lastActivePageIndex) {
        // Moves the pager to the given page; when the page changes, the registered listener
        // updates currentPagerPosition.
        viewPager.setCurrentItem(lastActivePageIndex);
    }

    public void setPageSelectedListener(PageSelectedListener listener) {
        // With a listener set, selecting the themes page clears the preference in
        // MenuPageChangeListener.
        pageSelectedListener = listener;
    }
}
