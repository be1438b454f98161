/*
 * A ViewPager adapter that shows one image per PageItem, loaded with Glide from imageUrl. Tapping
 * an image opens the item's link through AppUtils.openLink. Each page view is also the key object
 * returned by instantiateItem, so isViewFromObject compares by identity and destroyItem removes
 * that object as a view.
 */
package app.gallery2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixlefen.keyboard.cuteemojikeyboard.R;

import app.util2.AppUtils;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Activity activity;
    public int count;
    public ArrayList<PageItem> items;

    public ImagePagerAdapter(Activity activity, ArrayList<PageItem> items) {
        this.activity = activity;
        this.items = items;
        // The count is taken once here, so later changes to the items list do not change getCount.
        this.count = items.size();
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    public int getCount() {
        return this.count;
    }

    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        // Inflated with attachToRoot false and then added explicitly below, so the view joins the
        // pager only at addView.
        View itemView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(2131624170, viewGroup, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_view_pager);
        ((RequestBuilder) Glide.with(this.activity).load(this.items.get(position).imageUrl).placeholder(2131231667)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // position is captured as final, so each page opens the link of the item it was
                // created for.
                AppUtils.openLink(ImagePagerAdapter.this.activity, ((PageItem) ImagePagerAdapter.this.items.get(position)).link);
            }
        });
        viewGroup.addView(itemView);
        return itemView;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
