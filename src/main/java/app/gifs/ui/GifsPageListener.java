/*
 * Reacts to a tab page being selected. Without a network connection it only shows the activity's
 * no-internet state. Otherwise it sets up that tab, moves the pager and indicator to it, and shows
 * the trending layout for the first page or the category layout for any other. items supplies the
 * tab names by page position.
 */
package app.gifs.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util2.AppUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;

public class GifsPageListener implements ViewPager.OnPageChangeListener {

    public final EAppGifsActivity activity;
    public final ArrayList items;

    @Override
    public void onPageScrollStateChanged(int position) {
        /* Not Required */
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        /* Not Required */
    }

    @Override
    public void onPageSelected(int position) {
        if (!AppUtils.isNetworkConnected(activity)) {
            activity.showNoInternet();
        } else {
            // items must hold a String at each page position, or the cast throws
            // ClassCastException.
            activity.setupTab((String) items.get(position), position);
            activity.tabPager.setCurrentItem(position);
            IPagerNavigator adapter = this.activity.tabIndicator.getNavigator();
            // The navigator can be null before the indicator gets one. When present, it must be a
            // CommonNavigator.
            if (adapter != null) {
                ((CommonNavigator) adapter).onPageSelected(position);
            }

            // Page 0 is the trending page; selecting page 2, for example, shows categoryLayout and
            // hides trendingLayout.
            if (position == 0) {
                activity.categoryLayout.setVisibility(View.GONE);
                activity.trendingLayout.setVisibility(View.VISIBLE);
            }else{
                activity.categoryLayout.setVisibility(View.VISIBLE);
                activity.trendingLayout.setVisibility(View.GONE);
            }

        }

    }

    public GifsPageListener(EAppGifsActivity _activity, ArrayList _items) {
        activity = _activity;
        items = _items;
    }

}
