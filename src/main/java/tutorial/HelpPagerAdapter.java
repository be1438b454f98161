/*
 * Feeds a ViewPager one full-size ImageView for each entry of PAGE_IMAGES. The pager asks getCount
 * for the number of pages, instantiateItem builds and attaches each page's view and returns it as
 * the page key, and destroyItem detaches that view when the pager drops the page.
 */
package tutorial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of the help screen: the keyboard setup tutorial slides, one image per page, in the order
 * the setup screen shows them.
 */
public class HelpPagerAdapter extends PagerAdapter {
    /**
     * Drawable resource ids; their order is the page order and their count the page count.
     */
    public static final int[] PAGE_IMAGES = {2131230832, 2131230833, 2131230834};

    public Activity activity;

    public HelpPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PAGE_IMAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(this.activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(PAGE_IMAGES[position]);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so an identity check is enough.
        return view == object;
    }
}
