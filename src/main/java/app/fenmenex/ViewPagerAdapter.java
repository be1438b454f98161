/*
 * Pager adapter over a list of ready-made views. Each page is the view at its index: it is added
 * to the container when instantiated and removed when destroyed. The view object itself serves as
 * the page key.
 */
package app.fenmenex;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    public ArrayList<View> views = new ArrayList<>();

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        // The view to remove is looked up by index, so the list must still hold that view at i
        // when the pager destroys the page.
        viewGroup.removeView(this.views.get(i));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int indexOf = this.views.indexOf(object);
        // -2 is PagerAdapter.POSITION_NONE, which tells the pager to drop a page whose view is
        // gone from the list. A view still in the list reports its current index, so reordering
        // views and calling notifyDataSetChanged moves the pages.
        return indexOf == -1 ? -2 : indexOf;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = this.views.get(i);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
