// Stand-in for the Tenor Android SDK demo: a StaggeredGridLayoutManager that survives the RecyclerView inconsistency crash on fast list changes.
package com.tenor.android.demo.search.widget;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class TenorStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public TenorStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("TenorStaggeredGridLM", "inconsistent adapter during layout", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
