/*
 * Page-change listener that keeps the input view in step with a pager: on each selection it sets
 * up the GIF page for that page's title, moves the pager and tab indicator to the same index, and
 * switches between the recent list on page 0 and the GIF list on every other page.
 */
package app.keyboard.panel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import java.util.ArrayList;

public class EmojiPagerChangeListener implements ViewPager.OnPageChangeListener {

    public final EMyAppInputView inputView;

    /**
     * Read by page index and cast to String, so it must hold Strings in pager order.
     */
    public final ArrayList pageTitles;

    public EmojiPagerChangeListener(EMyAppInputView appInputView, ArrayList list) {
        super();
        this.inputView = appInputView;
        this.pageTitles = list;
    }

    @Override
    public void onPageSelected(int i) {
        // Any exception is swallowed, so a failing step leaves the later steps undone without an
        // error.
        try {
            inputView.setupGifPage((String) pageTitles.get(i),i);
            inputView.getPager().setCurrentItem(i);

            IPagerNavigator navigator = inputView.getTabIndicator().getNavigator();
            if (navigator != null) {
                navigator.onPageSelected(i);
            }

            // Page 0 leaves the recent layout's visibility as it was; only other pages hide it.
            if (i == 0){
                inputView.getGifsRecycler().setVisibility(View.GONE);
                inputView.getRecentRecycler().setVisibility(View.VISIBLE);
            }else{
                inputView.getGifsRecycler().setVisibility(View.VISIBLE);
                inputView.getRecentRecycler().setVisibility(View.GONE);
                inputView.getRecentLayout().setVisibility(View.GONE);
            }

        } catch (Exception unused) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
