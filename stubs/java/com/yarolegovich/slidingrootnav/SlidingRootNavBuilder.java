// Stand-in for com.yarolegovich:sliding-root-nav (jcenter only): puts a menu layout under the activity's content view.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {

    private static final int DEFAULT_DRAG_DIST_DP = 180;

    private final Activity activity;
    private int menuLayoutRes;
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        this.menuLayoutRes = layout;
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View oldRoot = contentView.getChildAt(0);
        contentView.removeAllViews();

        SlidingRootNavLayout newRoot = new SlidingRootNavLayout(activity);
        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, newRoot, false);
        newRoot.addView(menu);
        newRoot.addView(oldRoot);
        newRoot.rootView = oldRoot;
        // The slide distance is always 180 dp in this stub, while the library's builder lets the
        // caller change it with withDragDistance.
        newRoot.dragDistance = (int) (DEFAULT_DRAG_DIST_DP * activity.getResources().getDisplayMetrics().density);
        newRoot.dragStateListeners.addAll(dragStateListeners);
        contentView.addView(newRoot);
        return newRoot;
    }
}
