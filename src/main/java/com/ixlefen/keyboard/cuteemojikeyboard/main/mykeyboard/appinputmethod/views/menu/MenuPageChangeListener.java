/*
 * Keeps the menu view's pager state in step with page changes. On each selection it records the
 * position on the view and the page in KeyboardSwitcher.currentPage, and it clears a boolean
 * preference when the themes page is selected while a listener is set. Scroll callbacks do
 * nothing.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.menu;

import androidx.viewpager.widget.ViewPager;

import app.keyboard.main.KeyboardSwitcher;
import app.settings.AppSettings;

public class MenuPageChangeListener implements ViewPager.OnPageChangeListener {


    public final NewMyMenuKeyboardView menuView;

    public MenuPageChangeListener(NewMyMenuKeyboardView menuView){
        this.menuView = menuView;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        menuView.currentPagerPosition = position;
        // The chained assignment also stores the page in the static KeyboardSwitcher.currentPage;
        // position 0 yields THEMES and position 1 yields SETTINGS.
        final NewMyMenuKeyboardView.Page newPage =
                KeyboardSwitcher.currentPage = menuView.pagerAdapter.getPageForPosition(position);

        // The menu view's constructor calls this method before any listener can be set, so at
        // construction the preference is left untouched.
        if(menuView.pageSelectedListener != null){
            // 切换到主题页时将该偏好设为 false
            if (newPage == NewMyMenuKeyboardView.Page.THEMES) {
                AppSettings settings = AppSettings.getInstance();
                settings.prefsEditor.putBoolean(settings.appContext.getString(2132017578), false);
                settings.prefsEditor.commit();
                settings.prefsEditor.apply();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
