/*
 * Builds in code a full-screen ViewPager with a button over its bottom end corner. Pages come from
 * IntroPagerAdapter.fragments, which subclasses fill after this onCreate runs. Each press of the
 * button moves one page forward, and on the last page it calls onIntroFinished instead. A
 * page-change listener shows "Done" on the last page and "Next" on the others.
 */
package intro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of intro pages. Subclasses add their pages to pagerAdapter.fragments in onCreate; the
 * button moves to the next page and, on the last one, calls onIntroFinished.
 */
public abstract class IntroActivityBase extends FragmentActivity {

    public IntroPagerAdapter pagerAdapter;
    public ViewPager pager;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        // FragmentPagerAdapter names its fragments after the container's id, so the pager built
        // here needs a generated id.
        pager.setId(View.generateViewId());
        pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages and the last one, index 2, shown, next is 3, which is not below
                // the count of 3, so onIntroFinished runs instead of moving.
                int next = pager.getCurrentItem() + 1;
                if (next < pagerAdapter.getCount()) {
                    pager.setCurrentItem(next);
                } else {
                    onIntroFinished();
                }
            }
        });
        root.addView(nextButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position equals count minus one only on the last page, for example 2 of 3.
                nextButton.setText(position == pagerAdapter.getCount() - 1 ? "Done" : "Next");
            }
        });
        setContentView(root);
    }

    /**
     * Called when the button is pressed on the last page.
     */
    public abstract void onIntroFinished();

    public static class IntroPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();

        public IntroPagerAdapter(FragmentManager fm) {
            // Only the page on screen has its fragment resumed, and its neighbours stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to size minus one, and the list's order is the page order.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
